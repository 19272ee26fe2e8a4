/*
 * Chooses how each bean field is filled while fastjson parses into it, keyed only on the field's
 * declared class. JsonUtils installs one instance of this config on every parser it builds, so
 * these choices apply to all fromJson calls for non-String targets. Float and double fields go to
 * this package's FloatFieldDeserializer and DoubleFieldDeserializer, which accept JSON integer
 * literals.
 */
package com.jalnelix.android.lib.ut.util;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ArrayListTypeFieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.BooleanFieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.DefaultFieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.IntegerFieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.LongFieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.StringFieldDeserializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

class CustomParserConfig extends ParserConfig {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Primitive and boxed forms share one branch, so int and Integer both get
     * IntegerFieldDeserializer. The tests compare classes by identity, so only fields declared
     * exactly as List or ArrayList get the list deserializer; a LinkedList or Set field falls
     * through to DefaultFieldDeserializer.
     */
    @Override
    public FieldDeserializer createFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo) {
        Class<?> fieldClass = fieldInfo.getFieldClass();

        if (fieldClass == boolean.class || fieldClass == Boolean.class) {
            return new BooleanFieldDeserializer(mapping, clazz, fieldInfo);
        } else if (fieldClass == int.class || fieldClass == Integer.class) {
            return new IntegerFieldDeserializer(mapping, clazz, fieldInfo);
        } else if (fieldClass == long.class || fieldClass == Long.class) {
            return new LongFieldDeserializer(mapping, clazz, fieldInfo);
        } else if (fieldClass == float.class || fieldClass == Float.class) {
            return new FloatFieldDeserializer(mapping, clazz, fieldInfo);
        } else if (fieldClass == double.class || fieldClass == Double.class) {
            return new DoubleFieldDeserializer(mapping, clazz, fieldInfo);
        } else if (fieldClass == String.class) {
            return new StringFieldDeserializer(mapping, clazz, fieldInfo);
        } else if (fieldClass == List.class || fieldClass == ArrayList.class) {
            return new ArrayListTypeFieldDeserializer(mapping, clazz, fieldInfo);
        } else {
            return new DefaultFieldDeserializer(mapping, clazz, fieldInfo);
        }
    }
}
