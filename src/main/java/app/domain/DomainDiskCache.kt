/*
 * Stores a domain map and region data as JSON files named domain.json and region.json in a cache
 * folder under the app's files directory. Reads create the folder and file if they are missing,
 * then parse whatever the file holds. A failure to create either one is logged, and the read
 * returns an empty map or null. Writes serialize the data and overwrite the file, and only log
 * success or failure.
 */
package app.domain

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.reflect.TypeToken
import com.dallatia.camviewplus.DallaTiaApplication
import com.dallatia.camviewplus.usermanager.register.http.entity.DomainData
import com.dallatia.camviewplus.usermanager.register.http.entity.RegionData
import com.dallatia.camviewplus.usermanager.register.util.fromJson
import com.dallatia.camviewplus.usermanager.register.util.toJson
import com.dallatia.camviewplus.utils.LogUtils
import java.io.File

class DomainDiskCache {

    fun read(): Map<String, DomainData> {

        // Because the folder and file are created on a read, the first read parses an empty file
        // rather than failing on a missing one.
        if (FileUtils.createOrExistsDir(cacheDir)) {
            val cachePathFile = File(domainCachePath)
            LogUtils.debug(TAG, "domainCachePath: $domainCachePath")
            if (FileUtils.createOrExistsFile(cachePathFile)) {
                val json = FileIOUtils.readFile2String(cachePathFile)
                // An anonymous TypeToken subclass keeps the generic Map<String, DomainData> type
                // for the JSON parser.
                val mapType = object : TypeToken<Map<String, DomainData>>() {}.type
                return json.fromJson(mapType)
            } else {
                LogUtils.error(TAG, "read cache cachePathFile is created failed")
                return mutableMapOf()
            }
        } else {
            LogUtils.error(TAG, "read cache cacheDirFile is created failed")
            return mutableMapOf()
        }
    }

    /**
     * Same flow as read(), but it parses a single RegionData and returns null where read() returns
     * an empty map.
     */
    fun readRegion(): RegionData? {

        if (FileUtils.createOrExistsDir(cacheDir)) {
            val cachePathFile = File(regionCachePath)
            LogUtils.debug(TAG, "regionCachePath: $regionCachePath")
            if (FileUtils.createOrExistsFile(cachePathFile)) {
                val json = FileIOUtils.readFile2String(cachePathFile)
                val mapType = object : TypeToken<RegionData>() {}.type
                return json.fromJson(mapType)
            } else {
                LogUtils.error(TAG, "readRegion cachePathFile is created failed")
                return null
            }
        } else {
            LogUtils.error(TAG, "readRegion cacheDirFile is created failed")
            return null
        }
    }

    /**
     * A failed write is only logged, and the caller gets no result.
     */
    fun write(data: Map<String, DomainData>) {
        val json = data.toJson()
        val domainCacheFile = File(domainCachePath)

        // Unlike the reads, this does not call createOrExistsDir before creating the file.
        if (FileUtils.createOrExistsFile(domainCacheFile)) {
            if (FileIOUtils.writeFileFromString(domainCacheFile, json)) {
                LogUtils.debug(TAG, "write cache success")
            } else {
                LogUtils.error(TAG, "write cache failed")
            }
        } else {
            LogUtils.error(TAG, "write cache domainCacheFile is created failed")
        }
    }

    fun writeRegion(data: RegionData) {
        val json = data.toJson()
        val regionCacheFile = File(regionCachePath)

        if (FileUtils.createOrExistsFile(regionCacheFile)) {
            if (FileIOUtils.writeFileFromString(regionCacheFile, json)) {
                LogUtils.debug(TAG, "writeRegion cache success")
            } else {
                LogUtils.error(TAG, "writeRegion cache failed")
            }
        } else {
            LogUtils.error(TAG, "writeRegion regionCacheFile is created failed")
        }
    }

    companion object {
        private const val TAG = "DomainCache"

        /**
         * The paths are built once, from the application instance, when the companion object first
         * loads.
         */
        private val cacheDir =
            DallaTiaApplication.getInstance().filesDir.absolutePath + File.separator + "cache"

        private val domainCachePath = cacheDir + File.separator + "domain.json"

        private val regionCachePath = cacheDir + File.separator + "region.json"
    }
}
