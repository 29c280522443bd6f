/*
 * Converts LocalDateTime values to and from JSON strings for Gson. The constructor builds one
 * formatter from the caller's pattern, and both directions share it: serialize writes its
 * formatted text as a string primitive, and deserialize reads the element as a string and parses
 * it back.
 */
package com.belteza.common.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class LocalDateTimeAdapter implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {
    /**
     * The ISO_INSTANT start value is always replaced in the constructor, so every conversion uses
     * the given pattern.
     */
    private DateTimeFormatter formatter = DateTimeFormatter.ISO_INSTANT;

    public LocalDateTimeAdapter(final String format) {
        // The pattern must contain time fields, or LocalDateTime::from cannot build a value when
        // parsing.
        formatter = DateTimeFormatter.ofPattern(format, Locale.ENGLISH);
    }

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Text that does not match the pattern throws DateTimeParseException.
        return formatter.parse(json.getAsString(), LocalDateTime::from);
    }

    @Override
    public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // A LocalDateTime has no zone or offset, so a pattern with zone or offset fields throws
        // DateTimeException here.
        return new JsonPrimitive(formatter.format(src));
    }
}
