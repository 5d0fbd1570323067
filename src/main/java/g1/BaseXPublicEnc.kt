/*
 * Holds a cipher, a cipher list, a sequence number and a peer key, and the alias getters return
 * those same fields.
 */
package g1

data class BaseXPublicEnc @JvmOverloads constructor(
	val cipher: String = "",
	val cipherList: MutableList<String> = mutableListOf(),
	val seq: Int,
	val peerKey: String
) {
	val cipherListAlias: List<String> get() = cipherList
	val peerKeyAlias: String get() = peerKey
	val seqNumber: Int get() = seq
}
