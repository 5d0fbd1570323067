# One-off generator (kept for reference): writes the greenDAO entities and DAOs the app's code
# names, in the form the greenDAO generator gives them. Run from the repository root.
import re, os
BASE = 'src/main/java/'
def col(f):
    return re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', f).upper()
def cap(f): return f[0].upper() + f[1:]
BOX = {'int': 'Integer', 'long': 'Long', 'boolean': 'Boolean'}
# (class, package, table, write_entity, fields[(type, name, column or None, getter or None)])
SPECS = [
 ('DeviceModel', 'com.dallatia.camviewplus.model', 'DEVICE_MODEL', False, [
   ('Long', 'primaryKey', None, None), ('String', 'devName', None, None), ('String', 'address', None, None),
   ('int', 'port', None, None), ('String', 'userName', None, None), ('String', 'password', None, None),
   ('String', 'encryptedPassword', None, None), ('String', 'pushID', None, None), ('int', 'pushType', None, None),
   ('int', 'pushOn', None, None), ('long', 'deviceIndex', None, None), ('int', 'supportPersonRecord', None, None),
   ('boolean', 'top', None, None), ('String', 'protocol', None, None)]),
 ('ChannelModel', 'com.dallatia.camviewplus.model', 'CHANNEL_MODEL', True, [
   ('Long', 'primaryKey', None, None), ('Long', 'devicePrimaryKey', 'DEVICE_KEY', None), ('int', 'channelIndex', None, None),
   ('int', 'channelNO', 'CHANNEL_NO', None), ('String', 'channelName', None, None), ('int', 'streamType', None, None)]),
 ('GroupModel', 'com.dallatia.camviewplus.model', 'GROUP_MODEL', True, [
   ('Long', 'primaryKey', None, None), ('String', 'groupName', None, None)]),
 ('GroupChannelModel', 'com.dallatia.camviewplus.model', 'GROUP_CHANNEL_MODEL', True, [
   ('Long', 'primaryKey', None, None), ('long', 'groupKey', None, None), ('long', 'channelKey', None, None)]),
 ('DallaTiaPushTokenModel', 'com.dallatia.camviewplus.model', 'DALLA_TIA_PUSH_TOKEN_MODEL', True, [
   ('Long', 'primaryKey', None, None), ('long', 'deviceKey', None, None), ('String', 'token', None, None)]),
 ('DallaTiaPushQueryResultModel', 'com.dallatia.camviewplus.model', 'DALLA_TIA_PUSH_QUERY_RESULT_MODEL', True, [
   ('Long', 'primaryKey', None, None), ('long', 'deviceKey', None, None), ('String', 'result', None, None)]),
 ('AlarmInfoModel', 'com.dallatia.camviewplus.model', 'ALARM_INFO_MODEL', True, [
   ('Long', 'primaryKey', None, None), ('String', 'pushID', 'PUSH_ID', None), ('String', 'channelID', 'CHANNEL_ID', None),
   ('String', 'channelIndex', None, None), ('String', 'alarmTypeContent', None, None), ('int', 'alarmType', None, None),
   ('String', 'alarmTimeFormat', None, None), ('String', 'deviceName', None, None), ('String', 'channelName', None, None),
   ('String', 'hddsn', None, None), ('String', 'hddmodel', None, None), ('String', 'hddSubType', None, None),
   ('int', 'pushType', None, None), ('long', 'alarmTime', None, None), ('long', 'nowTime', None, None),
   ('boolean', 'selected', None, None), ('boolean', 'read', None, None)]),
 ('OldDevice', 'entity', 'OLD_DEVICE', True, [
   ('Long', 'id', '_id', None), ('String', 'deviceName', None, None), ('String', 'deviceIP', 'DEVICE_IP', None),
   ('int', 'devicePort', None, None), ('String', 'usrName', None, None), ('String', 'usrPwd', None, None),
   ('String', 'pushID', 'PUSH_ID', None), ('int', 'useddnsid', None, None), ('int', 'usedPush', None, None)]),
 ('OldImage', 'entity', 'OLD_IMAGE', True, [
   ('Long', 'id', '_id', None), ('String', 'deviceName', None, None), ('int', 'channel', None, None),
   ('String', 'saveTime', None, None), ('String', 'imageName', None, None)]),
 ('OldVideo', 'entity', 'OLD_VIDEO', True, [
   ('Long', 'id', '_id', None), ('String', 'deviceName', None, None), ('int', 'channel', None, None),
   ('String', 'saveTime', None, None), ('String', 'imageName', None, None), ('String', 'videoName', None, None)]),
 ('AlarmRecord', 'entity', 'ALARM_RECORD', True, [
   ('Long', 'id', '_id', None), ('String', 'pushID', 'PUSH_ID', None), ('String', 'channel', None, None),
   ('String', 'alarmTypeMsg', None, None), ('int', 'alarmType', None, None), ('String', 'event_time', 'EVENT_TIME', None),
   ('String', 'msg', None, None), ('String', 'hhDDNS', 'HH_DDNS', None), ('String', 'hhdModel', None, None),
   ('int', 'pushType', None, None), ('String', 'playTime', None, None), ('String', 'nowTime', None, None),
   ('int', 'isSelect', None, 'getIsSelect')]),
]
DAONAME = {'OldDevice': 'OldDeviceModelDao', 'OldImage': 'OldImageModelDao', 'OldVideo': 'OldVideoModelDao',
           'AlarmRecord': 'OldAlarmInfoModelDao'}
def getter(t, n, g):
    if g: return g
    return ('is' if t == 'boolean' else 'get') + cap(n)
def cursor_get(t, i):
    return {'String': f'str(cursor, offset + {i})', 'int': f'cursor.getInt(offset + {i})',
            'long': f'cursor.getLong(offset + {i})', 'boolean': f'cursor.getShort(offset + {i}) != 0',
            'Long': f'cursor.isNull(offset + {i}) ? null : cursor.getLong(offset + {i})'}[t]
def setter(n):
    return 'set' + cap(n)
daos = []
for cls, pkg, table, write, fields in SPECS:
    if write:
        p = BASE + pkg.replace('.', '/') + f'/{cls}.java'
        os.makedirs(os.path.dirname(p), exist_ok=True)
        L = [f'package {pkg};', '', f'/** greenDAO entity, table {table}. */', f'public class {cls}' + (' implements java.io.Serializable' if cls == 'AlarmInfoModel' else '') + ' {']
        for t, n, c, g in fields:
            L.append(f'    private {t} {n};')
        L.append('')
        L.append(f'    public {cls}() {{\n    }}')
        for t, n, c, g in fields:
            L.append(f'\n    public {t} {getter(t, n, g)}() {{\n        return {n};\n    }}')
            L.append(f'\n    public void {setter(n)}({t} {n}) {{\n        this.{n} = {n};\n    }}')
        L.append('}')
        open(p, 'w').write('\n'.join(L) + '\n')
    dao = DAONAME.get(cls, cls + 'Dao')
    daos.append((dao, cls, pkg, table))
    full = f'{pkg}.{cls}'
    L = ['package com.dallatia.camviewplus.db.dao;', '', 'import android.database.Cursor;', '',
         'import org.greenrobot.greendao.Property;', 'import org.greenrobot.greendao.database.Database;',
         'import org.greenrobot.greendao.internal.DaoConfig;', '', f'import {full};', '',
         f'/** DAO for table "{table}" (as the greenDAO generator writes it). */',
         f'public class {dao} extends EntityDao<{cls}> {{', f'    public static final String TABLENAME = "{table}";', '',
         '    public static class Properties {']
    for i, (t, n, c, g) in enumerate(fields):
        colname = c or col(n)
        L.append(f'        public final static Property {cap(n) if n != "event_time" else "Event_time"} = new Property({i}, {BOX.get(t, t) if t != "Long" else "Long"}.class if False else null, null, false, null);')
        L[-1] = f'        public final static Property {cap(n)} = new Property({i}, {t}.class, "{n}", {"true" if i == 0 else "false"}, "{colname}");'
    L.append('    }')
    L.append(f'''
    public {dao}(DaoConfig config) {{
        super(config, null);
    }}

    public {dao}(DaoConfig config, DaoSession daoSession) {{
        super(config, daoSession);
    }}

    public static void createTable(Database db, boolean ifNotExists) {{
        createTable(db, ifNotExists, TABLENAME, new Property[]{{{", ".join("Properties." + cap(n) for t, n, c, g in fields)}}});
    }}

    public static void dropTable(Database db, boolean ifExists) {{
        dropTable(db, ifExists, TABLENAME);
    }}

    @Override
    protected {cls} newEntity() {{
        return new {cls}();
    }}

    @Override
    protected void setKey({cls} entity, Long key) {{
        entity.{setter(fields[0][1])}(key);
    }}

    @Override
    protected Object[] values({cls} entity) {{
        return new Object[]{{{", ".join("entity." + getter(t, n, g) + "()" for t, n, c, g in fields)}}};
    }}

    @Override
    protected void read(Cursor cursor, int offset, {cls} entity) {{''')
    for i, (t, n, c, g) in enumerate(fields[1:], 1):
        L.append(f'        entity.{setter(n)}({cursor_get(t, i)});')
    L.append('    }\n}')
    open(BASE + f'com/dallatia/camviewplus/db/dao/{dao}.java', 'w').write('\n'.join(L) + '\n')
# DaoMaster / DaoSession
dm = ['package com.dallatia.camviewplus.db.dao;', '', 'import android.content.Context;',
      'import android.database.sqlite.SQLiteDatabase;', '', 'import org.greenrobot.greendao.AbstractDaoMaster;',
      'import org.greenrobot.greendao.database.Database;', 'import org.greenrobot.greendao.database.DatabaseOpenHelper;',
      'import org.greenrobot.greendao.database.StandardDatabase;', 'import org.greenrobot.greendao.identityscope.IdentityScopeType;', '',
      '/** Master of the app\'s greenDAO schema (as the greenDAO generator writes it). */',
      'public class DaoMaster extends AbstractDaoMaster {', '    public static final int SCHEMA_VERSION = 1;', '',
      '    public static void createAllTables(Database db, boolean ifNotExists) {']
dm += [f'        {d}.createTable(db, ifNotExists);' for d, *_ in daos]
dm += ['    }', '', '    public static void dropAllTables(Database db, boolean ifExists) {']
dm += [f'        {d}.dropTable(db, ifExists);' for d, *_ in daos]
dm += ['''    }

    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);''']
dm += [f'        registerDaoClass({d}.class);' for d, *_ in daos]
dm += ['''    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls createAllTables(db, false) in onCreate. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** WARNING: drops all tables on upgrade; use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}''']
open(BASE + 'com/dallatia/camviewplus/db/dao/DaoMaster.java', 'w').write('\n'.join(dm) + '\n')
ds = ['package com.dallatia.camviewplus.db.dao;', '', 'import java.util.Map;', '', 'import org.greenrobot.greendao.AbstractDao;',
      'import org.greenrobot.greendao.AbstractDaoSession;', 'import org.greenrobot.greendao.database.Database;',
      'import org.greenrobot.greendao.identityscope.IdentityScopeType;', 'import org.greenrobot.greendao.internal.DaoConfig;', '']
ds += [f'import {pkg}.{cls};' for d, cls, pkg, t in daos]
ds += ['', '/** The session holding every DAO of the schema (as the greenDAO generator writes it). */',
       'public class DaoSession extends AbstractDaoSession {']
ds += [f'    private final DaoConfig {d[0].lower() + d[1:]}Config;' for d, *_ in daos]
ds += [f'    private final {d} {d[0].lower() + d[1:]};' for d, *_ in daos]
ds += ['', '    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {',
       '        super(db);']
for d, cls, pkg, t in daos:
    v = d[0].lower() + d[1:]
    ds += [f'        {v}Config = daoConfigMap.get({d}.class).clone();', f'        {v}Config.initIdentityScope(type);',
           f'        {v} = new {d}({v}Config, this);', f'        registerDao({cls}.class, {v});']
ds += ['    }', '', '    public void clear() {']
ds += [f'        {d[0].lower() + d[1:]}Config.clearIdentityScope();' for d, *_ in daos]
ds += ['    }']
for d, *_ in daos:
    ds += ['', f'    public {d} get{d}() {{', f'        return {d[0].lower() + d[1:]};', '    }']
ds += ['}']
open(BASE + 'com/dallatia/camviewplus/db/dao/DaoSession.java', 'w').write('\n'.join(ds) + '\n')
