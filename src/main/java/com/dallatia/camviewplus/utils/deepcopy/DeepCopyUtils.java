package com.dallatia.camviewplus.utils.deepcopy;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Deep copies of settings beans, so that an edited copy and its snapshot share no objects.
 * Serializable graphs are copied by serialization; other beans through their JSON form, lists and
 * maps element by element.
 */
public final class DeepCopyUtils {
    private static final Gson GSON = new Gson();

    private DeepCopyUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T copy(T source) {
        if (source == null) {
            return null;
        }
        if (source instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(source);
                }
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                    return (T) in.readObject();
                }
            } catch (NotSerializableException e) {
                // Some part of the graph is not Serializable: copied below instead.
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("deep copy failed", e);
            }
        }
        if (source instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) source) {
                list.add(copy(item));
            }
            return (T) list;
        }
        if (source instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) source).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return (T) map;
        }
        if (source instanceof String || source instanceof Number || source instanceof Boolean) {
            return source;
        }
        return (T) GSON.fromJson(GSON.toJson(source), source.getClass());
    }
}
