/*
 * Holds one device for the import upload; its fields are fixed at construction. Gson writes each
 * field under the name in its SerializedName, and Expose marks every field for a Gson that
 * serializes only exposed fields. The getters cover five of the eight fields.
 */
package com.dallatia.camviewplus.serverlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One device of an import list, as the import server receives it. */
public class DeviceImportBean {
    @Expose @SerializedName("version") private final String version;
    @Expose @SerializedName("name") private final String name;
    @Expose @SerializedName("type") private final String type;
    @Expose @SerializedName("id") private final String id;
    @Expose @SerializedName("ip") private final String ip;
    /**
     * Serialized as a JSON number, unlike the other seven fields, which are strings.
     */
    @Expose @SerializedName("port") private final int port;
    @Expose @SerializedName("user") private final String user;
    @Expose @SerializedName("password") private final String password;

    public DeviceImportBean(String version, String name, String type, String id, String ip, int port,
                            String user, String password) {
        this.version = version;
        this.name = name;
        this.type = type;
        this.id = id;
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
