/*
 * Hands out base URLs from two lists: a reusable list of confirmed URLs and a queue of untried
 * ones. Restored URLs go back into both lists.
 */
package app.domain

import com.dallatia.camviewplus.utils.LogUtils

class BaseUrlRepository(initialUrls: List<String>) {

    private val urls = mutableListOf<String>()
    private val availableUrls = mutableListOf<String>()

    init {
        urls.addAll(initialUrls)
    }

    /**
     * Returns the first confirmed URL without removing it. Otherwise it pops the head of the
     * queue, or returns null when both lists are empty. For example, with urls [a, b], the first
     * call returns a and leaves urls as [b].
     */
    fun getNextBaseUrl(): String? {
        LogUtils.error(
            "BaseUrlRepository",
            "getNextBaseUrl availableUrls: $availableUrls  urls: $urls"
        )
        return if (availableUrls.isNotEmpty()) {
            availableUrls[0]
        } else if (urls.isEmpty()) {
            null
        } else {
            urls.removeAt(0)
        }
    }

    fun removeBaseUrl(domain: String) {
        availableUrls.remove(domain)
    }

    fun restoreBaseUrl(domain: String) {
        if (!availableUrls.contains(domain)) availableUrls.add(domain)
        if (!urls.contains(domain)) urls.add(domain)
    }
}
