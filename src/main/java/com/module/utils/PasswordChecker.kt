package com.module.utils

/**
 * The account password rules: 8 to 32 characters; at least two kinds among lower-case letters,
 * upper-case letters, digits and symbols; only printable ASCII, no spaces.
 */
class PasswordChecker {
    fun isLengthValid(password: String): Boolean = password.length in MIN_LENGTH..MAX_LENGTH

    fun isCombinationInsufficient(password: String): Boolean {
        val kinds = listOf<(Char) -> Boolean>(
            { it in 'a'..'z' }, { it in 'A'..'Z' }, { it in '0'..'9' }, { it in '!'..'~' && !it.isLetterOrDigit() }
        ).count { kind -> password.any(kind) }
        return kinds < 2
    }

    fun isFormatInvalid(password: String): Boolean = password.any { it !in '!'..'~' }

    companion object {
        const val MIN_LENGTH = 8
        const val MAX_LENGTH = 32
    }
}
