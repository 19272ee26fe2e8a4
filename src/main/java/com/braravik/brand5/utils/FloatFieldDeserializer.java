/*
 * Works like the double case, but for float and Float bean fields. Integer literals, null and
 * castable values become a Float, which is set on the object or placed in fieldValues under the
 * field name when the object has not been created yet.
 */
package com.braravik.brand5.utils;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;
import com.android.internal.util.Predicate;

import java.lang.reflect.Type;
import java.util.Map;

class FloatFieldDeserializer extends FieldDeserializer {

    private final ObjectDeserializer valueDeserializer;

    static {
        // 永远不会执行，仅保留对Predicate的引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FloatFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);

        // Used only by getFastMatchToken, which forwards the token hint of the config's
        // deserializer for this field.
        valueDeserializer = mapping.getDeserializer(fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {

        JSONLexer lexer = parser.getLexer();

        Object value;
        // An integer literal is converted to a float, e.g. "rate": 3 yields
        // 3.0f.
        if (lexer.token() == JSONToken.LITERAL_INT) {
            // Going through float keeps about 24 bits of the long, so 16777217 becomes
            // 16777216.0f.
            Float longValue = Float.valueOf((float) lexer.longValue());
            lexer.nextToken(JSONToken.COMMA);
            if (object == null) {
                fieldValues.put(fieldInfo.getName(), longValue);
            } else {
                setValue(object, longValue);
            }
            return;
        }else {

            // Any token other than an integer or null is parsed as a whole value and converted
            // with TypeUtils.castToFloat, which covers values such as decimal literals.
            if (lexer.token() == JSONToken.NULL) {
                value = null;
                lexer.nextToken(JSONToken.COMMA);
            } else {
                value = TypeUtils.castToFloat(parser.parse());
            }

            // Null is skipped for primitive float fields, so they keep their default value.
            if (value == null && getFieldClass() == float.class) {
                return;
            }
        }


        if (object == null) {
            fieldValues.put(fieldInfo.getName(), value);
        } else{
            setValue(object, value);
        }

    }

    @Override
    public int getFastMatchToken() {
        return valueDeserializer.getFastMatchToken();
    }

}
