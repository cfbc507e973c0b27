/*
 * Gives every bean a shared base: a JSON toString through Gson, a shallow clone and a reflective
 * Parcelable form. writeToParcel writes the concrete class name and then each non-static field.
 * CREATOR reads that name back, builds a fresh instance and fills the same fields in the same
 * order.
 */
package com.xiaomi.librasdk.libraSDK.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.xiaomi.librasdk.utils.LibraLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class BaseEntity implements Parcelable,Cloneable {

    private static final String TAG = "BaseEntity";


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Gson serializes the private fields of the runtime class and by default leaves out null
        // ones.
        return new Gson().toJson(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name must be written first, because createFromParcel reads it before any field
        // to decide which class to build.
        dest.writeString(getClass().getCanonicalName());

        // Only fields declared on the concrete class are written, not inherited ones. The reader
        // walks the same array, so both sides rely on getDeclaredFields returning a stable order.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            try {
                // Only fields declared exactly as List take this path; a field typed as ArrayList
                // falls through to writeValue.
                if (field.getType().equals(List.class)) {
                    dest.writeList((List<Object>) field.get(this));
                    continue;
                }
                dest.writeValue(field.get(this));
            } catch (IllegalAccessException e) {
                LibraLogger.error(TAG,e.toString());
            }
        }
    }

    public static final Parcelable.Creator<BaseEntity> CREATOR = new Parcelable.Creator<BaseEntity>() {
        @Override
        public BaseEntity createFromParcel(Parcel source) {
            BaseEntity entity = null;

            try {
                // newInstance needs an accessible no-argument constructor. If it is missing, or
                // any read or set fails, the catch logs the error and null is returned.
                Object obj = Class.forName(source.readString()).newInstance();

                Field[] fields = obj.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);

                    if (field.getType().equals(List.class)) {
                        List list = new ArrayList();
                        source.readList(list,
                                Class.forName(field.getDeclaringClass().getName()).getClassLoader());
                        field.set(obj, list);
                        continue;
                    }

                    field.set(obj, source.readValue(field.getType().getClassLoader()));
                }

                entity = (BaseEntity) obj;
            } catch (Exception e) {
                LibraLogger.error(TAG,e.toString());
            }

            return entity;
        }

        @Override
        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
