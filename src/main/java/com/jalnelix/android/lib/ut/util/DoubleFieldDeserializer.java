/*
 * Fills one double or Double bean field during a fastjson parse. parseField reads the current
 * token: an integer literal is taken straight from the lexer, a null literal becomes null, and
 * anything else is handed to the parser and cast to Double. The value goes to the target object if
 * there is one, otherwise into the field values map under the field name. The value deserializer,
 * looked up once in the constructor, only supplies the fast-match token.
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

class DoubleFieldDeserializer extends FieldDeserializer {

    private final ObjectDeserializer valueDeserializer;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DoubleFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);
        // Looked up in the mapping passed in by CustomParserConfig and kept only for
        // getFastMatchToken.
        valueDeserializer = mapping.getDeserializer(fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        final JSONLexer lexer = parser.getLexer();

        // An integer literal is converted to Double here, both for the target object and for the
        // field values map.
        if (lexer.token() == JSONToken.LITERAL_INT) {
            // The long is widened to double, e.g. 3 becomes 3.0; integers beyond 2^53 in magnitude
            // may round to the nearest representable double.
            Double longValue = Double.valueOf(lexer.longValue());
            // Advancing before storing leaves the lexer past the value, with a comma named as the
            // expected next token.
            lexer.nextToken(JSONToken.COMMA);

            if (object == null) {
                fieldValues.put(fieldInfo.getName(), longValue);
            } else {
                setValue(object, longValue);
            }
            return;
        }

        Double value;
        if (lexer.token() == JSONToken.NULL) {
            value = null;
            lexer.nextToken(JSONToken.COMMA);
        } else {
            // parse consumes the value itself, so no nextToken call is needed here; castToDouble
            // turns, for example, a decimal 2.5 or the string "2.5" into 2.5.
            value = TypeUtils.castToDouble(parser.parse());
        }


        // A null for a primitive double field is skipped, so the field keeps the value it already
        // had; a Double field receives the null.
        if (value != null || getFieldClass() != double.class) {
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
