/*
 * Supplies fastjson with a per-field deserializer choice in which float and double fields, boxed
 * or primitive, go to this package's FloatFieldDeserializer and DoubleFieldDeserializer, while the
 * other types keep fastjson's own field deserializers. JsonUtil holds one instance and installs it
 * on the parsers its parseInternal builds, so the choice applies to bean fields parsed through
 * that class.
 */
package com.braravik.brand5.utils;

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

/**
 * 自定义JsonParser的配置类，
 * <p>
 * Float、Double类型的字段使用自定义的反序列化器
 *
 */
class CustomParserConfig extends ParserConfig {

    static {
        // 永远不会执行，仅保留对Predicate的引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CustomParserConfig() {
        super();
    }

    @Override
    public FieldDeserializer createFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo) {
        Class<?> fieldClass = fieldInfo.getFieldClass();
        // Types are compared by identity and checked in the order boolean, int, long, float,
        // double, String, then List or ArrayList. For example, a field declared as float or Float
        // gets a FloatFieldDeserializer, while one declared as LinkedList or Collection matches
        // none of these and falls to DefaultFieldDeserializer.
        return fieldClass != Boolean.TYPE && fieldClass != Boolean.class 
        			? (fieldClass != Integer.TYPE && fieldClass != Integer.class 
        				?(fieldClass != Long.TYPE && fieldClass != Long.class ? (fieldClass != Float.TYPE && fieldClass != Float.class ? (fieldClass != Double.TYPE && fieldClass != Double.class ? (fieldClass == String.class ? new StringFieldDeserializer(mapping, clazz, fieldInfo) : (fieldClass != List.class && fieldClass != ArrayList.class ? new DefaultFieldDeserializer(mapping, clazz, fieldInfo) : new ArrayListTypeFieldDeserializer(mapping, clazz, fieldInfo))) : new DoubleFieldDeserializer(mapping, clazz, fieldInfo)) : new FloatFieldDeserializer(mapping, clazz, fieldInfo)) : new LongFieldDeserializer(mapping, clazz, fieldInfo)) 
        				: new IntegerFieldDeserializer(mapping, clazz, fieldInfo))
        		: new BooleanFieldDeserializer(mapping, clazz, fieldInfo);
    }
}
