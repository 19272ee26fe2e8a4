/*
 * Fills one float or Float bean field during a fastjson parse, by the same steps as
 * DoubleFieldDeserializer. An integer literal is read from the lexer and cast, a null literal
 * becomes null, and any other value is parsed and converted with castToFloat. The result is set on
 * the target object when one exists, otherwise put into the field values map under the field name.
 */
package com.jalnelix.android.lib.ut.util;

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
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FloatFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);
        valueDeserializer = mapping.getDeserializer(fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        final JSONLexer lexer = parser.getLexer();

        // An integer literal is converted to Float here; with no target
        // object it is stored as a Float.
        if (lexer.token() == JSONToken.LITERAL_INT) {
            // The long is cast to float, e.g. 7 becomes 7.0f; magnitudes above 2^24 can round, so
            // 16777217 is stored as 16777216.0f.
            Float floatValue = (float) lexer.longValue();
            lexer.nextToken(JSONToken.COMMA);

            if (object == null) {
                fieldValues.put(fieldInfo.getName(), floatValue);
            } else {
                setValue(object, floatValue);
            }
            return;
        }

        Float value;
        if (lexer.token() == JSONToken.NULL) {
            value = null;
            lexer.nextToken(JSONToken.COMMA);
        } else {
            // parse consumes the value token itself; a decimal or numeric string such as "1.5"
            // becomes 1.5f.
            value = TypeUtils.castToFloat(parser.parse());
        }


        // A null is dropped for a primitive float field, which then keeps its prior value; a Float
        // field is set to null.
        if (value != null || getFieldClass() != float.class) {
            if (object == null) {
                fieldValues.put(fieldInfo.getName(), value);
            } else {
                setValue(object, value);
            }
        }
    }


    @Override
    public int getFastMatchToken() {
        return valueDeserializer.getFastMatchToken();
    }
}
