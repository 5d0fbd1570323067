/*
 * DataCallback has one method per reply kind, and all of them are empty by default. A listener
 * such as FaceCameraActivity overrides just aiGetGroupConfigCallback and aiGetAddedFacesCallback.
 * Some methods take a parsed reply object, others take its fields already unpacked, and
 * aiDeleteGroupCallback takes the reply text as it came.
 */
package com.dallatia.camviewplus.faceintelligence.facecallback;

import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIAddCompareFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIAddGroupCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetAddedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetExtFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetHeatMapStatistics;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedObjectsCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AiGetCcStatistics;

import java.util.List;

/**
 * Listeners of the human-face parameter session: its status, and the device's replies by message
 * type. A listener overrides only the replies it waits for.
 */
public interface HumanFaceParamCallback {

    /**
     * Gets the session status as a string. FaceCameraActivity does not use this; it watches
     * FaceIntelligenceUtil.status and compares it with FaceIntelligenceUtil.SUCCESS.
     */
    interface StatusCallback {
        void humanFaceParamStatusCallback(String status);
    }

    interface DataCallback {
        default void aiAddCompareFacesCallback(AIAddCompareFacesCallback callback) {
        }

        default void aiAddGroupCallback(AIAddGroupCallback callback) {
        }

        default void aiGetGroupConfigCallback(AIGetGroupConfigCallback callback) {
        }

        /**
         * The three search methods take the MsgId, Result and Count fields of
         * SearchQuantityCallBack.Data. msgId is the MsgId the reply carries, and the group
         * strategy numbers its own requests 1, 2, 3 and so on.
         */
        default void aiSearchAddedFacesCallback(Integer msgId, int result, int count) {
        }

        default void aiSearchSnapedFacesCallback(Integer msgId, int result, int count) {
        }

        default void aiSearchSnapedObjectsCallback(Integer msgId, int result, int count) {
        }

        /**
         * The batch methods take the fields of FaceBatchOperationCallback.Data in order: msgId,
         * count, then the Result and Id lists.
         */
        default void aiChangeFacesGroupCallback(Integer msgId, int count, List<Integer> result, List<String> id) {
        }

        default void aiDeleteGroupCallback(String reply) {
        }

        /**
         * Takes only msgId and the Result list, with no count and no ids.
         */
        default void aiModifyGroupCallback(Integer msgId, List<Integer> result) {
        }

        default void aiAddFacesCallback(Integer msgId, int count, List<Integer> result, List<String> id) {
        }

        default void aiModifyFacesCallback(Integer msgId, int count, List<Integer> result, List<String> id) {
        }

        default void aiGetAddedFacesCallback(AIGetAddedFacesCallback callback) {
        }

        default void aiGetAddedFacesByIdCallback(AIGetAddedFacesCallback callback) {
        }

        default void aiDeleteFacesCallback(Integer msgId, int count, List<Integer> result, List<String> id) {
        }

        default void aiGetSnapedObjectsCallback(AIGetSnapedObjectsCallback callback) {
        }

        default void aiGetSnapedObjectsByIdCallback(AIGetSnapedObjectsCallback callback) {
        }

        default void aiGetSnapedFacesCallback(AIGetSnapedFacesCallback callback) {
        }

        default void aiGetSnapedFacesByIdCallback(AIGetSnapedFacesCallback callback) {
        }

        default void aiGetExtFacesCallback(AIGetExtFacesCallback callback) {
        }

        default void aiAddExtraFacesCallback(Integer msgId, int count, List<Integer> result, List<String> id) {
        }

        default void aiDeteleExtraFacesCallback(Integer msgId, int count, List<Integer> result, List<String> id) {
        }

        default void aiGetCcStatisticsCallback(AiGetCcStatistics statistics) {
        }

        default void aiGetHeatMapCallback(AIGetHeatMapStatistics statistics) {
        }

        /**
         * Gets the result and reason of a failed request as strings, not as a reply object.
         */
        default void aiParamFailedCallback(String result, String reason) {
        }
    }
}
