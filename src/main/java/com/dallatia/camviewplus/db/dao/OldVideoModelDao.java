/*
 * Maps OldVideo objects to OLD_VIDEO rows, which have OLD_IMAGE's five columns in the same order
 * plus VIDEO_NAME at ordinal 5. values() and read() follow that order: read() fills offsets 1 to
 * 5, and the base class handles the key at offset.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entity.OldVideo;

/** DAO for table "OLD_VIDEO" (as the greenDAO generator writes it). */
public class OldVideoModelDao extends EntityDao<OldVideo> {
    public static final String TABLENAME = "OLD_VIDEO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Channel = new Property(2, int.class, "channel", false, "CHANNEL");
        public final static Property SaveTime = new Property(3, String.class, "saveTime", false, "SAVE_TIME");
        public final static Property ImageName = new Property(4, String.class, "imageName", false, "IMAGE_NAME");
        /**
         * Being last, VIDEO_NAME leaves the columns shared with OLD_IMAGE at the same positions.
         */
        public final static Property VideoName = new Property(5, String.class, "videoName", false, "VIDEO_NAME");
    }

    public OldVideoModelDao(DaoConfig config) {
        super(config, null);
    }

    public OldVideoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.Id, Properties.DeviceName, Properties.Channel, Properties.SaveTime, Properties.ImageName, Properties.VideoName});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected OldVideo newEntity() {
        return new OldVideo();
    }

    @Override
    protected void setKey(OldVideo entity, Long key) {
        entity.setId(key);
    }

    @Override
    protected Object[] values(OldVideo entity) {
        // Six elements; VIDEO_NAME binds to parameter 6.
        return new Object[]{entity.getId(), entity.getDeviceName(), entity.getChannel(), entity.getSaveTime(), entity.getImageName(), entity.getVideoName()};
    }

    @Override
    protected void read(Cursor cursor, int offset, OldVideo entity) {
        entity.setDeviceName(str(cursor, offset + 1));
        entity.setChannel(cursor.getInt(offset + 2));
        entity.setSaveTime(str(cursor, offset + 3));
        entity.setImageName(str(cursor, offset + 4));
        // Both file names are nullable TEXT, so a NULL comes back as null through str.
        entity.setVideoName(str(cursor, offset + 5));
    }
}
