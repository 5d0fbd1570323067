/*
 * Describes one saved media file for data binding by reading its metadata out of its file name.
 * Both constructors store the path and name and then call parseFileName. That method splits the
 * base name into device key, device name, channel key, channel name and timestamp. It then
 * resolves the channel through the device repository, formats the times and picks a cover image
 * path. Equality and hashing depend only on the file name, and the name getters prefer the
 * resolved channel over the names stored in the file name.
 */
package com.dallatia.camviewplus.model.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.module.utils.Log2;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.TimeStrings;

import java.io.File;

public class FileItemData extends BaseObservable {

    public final ObservableField<String> fileName = new ObservableField<>();
    public final ObservableField<String> filePath = new ObservableField<>();
    public final ObservableLong devicePKey = new ObservableLong(-1);
    public final ObservableField<String> deviceName = new ObservableField<>();
    public final ObservableLong channelPKey = new ObservableLong(-1);
    public final ObservableField<String> channelName = new ObservableField<>();
    public final ObservableField<String> createDate = new ObservableField<>();
    public final ObservableField<String> createTime = new ObservableField<>();
    public final ObservableField<String> createTimeDetail = new ObservableField<>("");

    public final ObservableField<String> fileType = new ObservableField<>();
    public final ObservableField<String> coverPath = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean(false);
    public final ObservableLong stamp = new ObservableLong();
    public final ObservableField<RSChannel> channel = new ObservableField<>();

    private DeviceRepostiory deviceRepostiory = DeviceRepostiory.INSTANCE;

    public FileItemData(File file) {
        filePath.set(file.getPath());
        fileName.set(file.getName());
        parseFileName();
    }

    public FileItemData(String filePath) {
        this.filePath.set(filePath);
        this.fileName.set(new File(filePath).getName());
        parseFileName();
    }

    private void parseFileName() {
        // The extension is everything after the last dot, so a name with no dot makes this
        // substring throw.
        String fileNamePart = fileName.get().substring(0,fileName.get().lastIndexOf("."));
        String fileType = fileName.get().substring(fileName.get().lastIndexOf(".") + 1);
        // The regex matches the literal separator "%^%". The limit of 5 keeps any further
        // separators inside the last part, so "7%^%Front%^%2%^%Door%^%123456" gives key 7, name
        // Front, key 2, name Door and stamp 123456. Fewer than five parts makes the index reads
        // below throw.
        String[] temp = fileNamePart.split("%\\^%",5);
        this.fileType.set(fileType);
        this.devicePKey.set(Long.parseLong(temp[0]));
        this.channelPKey.set(Long.parseLong(temp[2]));

        // When the device or its channel is found, only channel is set and deviceName and
        // channelName stay empty; the getters below read through channel in that case.
        RSDevice device = deviceRepostiory.getDeviceByPrimaryKey(this.devicePKey.get());
        //device is null
        if (device == null) {
            this.deviceName.set(temp[1]);
            this.channelName.set(temp[3]);
        } else {
            RSChannel channel = device.getChannelByPrimaryKey(this.channelPKey.get());
            if (channel != null) {
                this.channel.set(channel);
            } else {
                this.deviceName.set(temp[1]);
                this.channelName.set(temp[3]);
            }
        }

        long timeStamp = Long.parseLong(temp[4]);
        String createTime = TimeStrings.millis2String(timeStamp);
        this.stamp.set(timeStamp);
        this.createTime.set(createTime);

        // In this pattern "yyyy:MM:dd:" is exactly 11 characters, so substring(11) keeps
        // "HH:mm:ss.SSS" with milliseconds.
        String detailTime = TimeUtils.millis2String(timeStamp, "yyyy:MM:dd:HH:mm:ss.SSS");
        if (!detailTime.isEmpty() && detailTime.length() > 12) {
            detailTime = detailTime.substring(11);
            if (!detailTime.isEmpty()) {
                this.createTimeDetail.set(detailTime);
            }
        };
        // The date is the text before the first space of the formatted create time.
        String dateAndTimes[] = createTime.split(" ");
        this.createDate.set(dateAndTimes[0]);

        // get cover path
        String path;
        // A video's cover is a .jpg in the logged-in user's directory or in the shared cover
        // directory. If that file is missing, it falls back to a .png in the shared cover
        // directory, even for a logged-in user.
        if ("mp4".equals(fileType) || "avi".equals(fileType)) {
            if (DallaTiaApplication.getInstance().getLogined()) {
                String userId = DallaTiaApplication.getInstance().getUserId_2();
                path = Log2.userStore.getUserDir(userId) + fileNamePart + ".jpg";
            } else {
                path = AppDirectories.COVER_DIR + fileNamePart + ".jpg";
            }
            if (FileUtils.isFileExists(path)) {
                this.coverPath.set(path);
            } else {
                this.coverPath.set(AppDirectories.COVER_DIR + fileNamePart + ".png");
            }
        } else {
            // Non-video files, such as snapshots, serve as their own cover.
            this.coverPath.set(this.filePath.get());
        }
    }

    /**
     * Beyond the inherited check, two items match when their file names match, even if their paths
     * differ; this agrees with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof FileItemData) {
            return this.fileName.get().equals(((FileItemData) obj).fileName.get());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.fileName.get().hashCode();
    }

    /**
     * Channel numbers are shown 1-based, so a model channel number of 0 displays as "1".
     */
    public String getChannelNo() {
        return channel.get() == null ? channelName.get() : String.valueOf(channel.get().getModel().getChannelNO()+1);
    }
    public String getDeviceName() {
        return channel.get() == null ? deviceName.get() : channel.get().getmDevice().getModel().getDevName();
    }
    public String getChannelName() {
        return channel.get() == null ? channelName.get() : channel.get().getModel().getChannelName();
    }

    public boolean isVideoFile() {
        return "mp4".equals(fileType.get()) || "avi".equals(fileType.get());
    }

}
