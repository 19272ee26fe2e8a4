/*
 * Collects a field type code and a string value through chained setters, then build() passes both,
 * with any unknown fields gathered by the Wire base builder, to a new CFieldInfo.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CFieldInfoBuilder extends Message.Builder<CFieldInfo, CFieldInfoBuilder> {
    public Integer fieldType;

    public String fieldValue;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFieldInfoBuilder setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public CFieldInfoBuilder setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
        return this;
    }

    /**
     * Each call creates a new CFieldInfo from what the fields hold at that moment; a setter never
     * called leaves its field null.
     */
    public CFieldInfo build() {
        return new CFieldInfo(fieldType, fieldValue, buildUnknownFields());
    }
}
