/*
 * Turns a JSON string into an instance of a given class with fastjson, under the field rules of
 * CustomParserConfig. fromJson returns String targets unchanged and sends every other class
 * through parseDefault to parseObject, which builds a DefaultJSONParser, swaps in the shared
 * custom config, parses, runs pending resolve tasks and closes the parser. Any exception along the
 * way is logged and turns into a null result.
 */
package com.jalnelix.android.lib.ut.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.parser.deserializer.ExtraTypeProvider;
import com.alibaba.fastjson.parser.deserializer.ParseProcess;
import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * One shared instance, installed on every parser by parseObject.
     */
    private static final ParserConfig parserConfig = new CustomParserConfig();

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static <T> T fromJson(String jsonString, Class<T> clz) {
        T result = null;
        try {
            // A String target gets the input text itself, unparsed, so a JSON string literal keeps
            // its quotes.
            if (clz.equals(String.class)) {
                result = (T) jsonString;
            } else {
                result = parseDefault(jsonString, clz);
            }
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }
        return result;
    }

    private static final <T> T parseDefault(String text, Class<T> clazz) {
        // getGlobalInstance is the inherited static ParserConfig method, so the parser is first
        // built with the global config; parseObject then replaces it with the custom one. No
        // processor and no extra features are passed.
        return parseObject(text, clazz, CustomParserConfig.getGlobalInstance(), null, JSON.DEFAULT_PARSER_FEATURE);
    }

    private static final <T> T parseObject(String text, Type type, ParserConfig config, ParseProcess processor, int features, Feature... extraFeatures) {
        if (text == null) {
            return null;
        }
        // Each extra feature is switched on in the feature bit set.
        for (Feature feature : extraFeatures) {
            features = Feature.config(features, feature, true);
        }
        DefaultJSONParser parser = new DefaultJSONParser(text, config, features);
        // From here the parser looks up deserializers in CustomParserConfig rather than in the
        // config given to the constructor.
        parser.setConfig(parserConfig);
        // A processor implementing both interfaces is added to both lists; null matches neither.
        if (processor instanceof ExtraTypeProvider) {
            parser.getExtraTypeProviders().add((ExtraTypeProvider) processor);
        }
        if (processor instanceof ExtraProcessor) {
            parser.getExtraProcessors().add((ExtraProcessor) processor);
        }
        T value = parser.parseObject(type);
        // Runs after the value exists and before close, so tasks deferred during parsing can be
        // applied to it.
        parser.handleResovleTask(value);
        parser.close();

        return value;
    }
}
