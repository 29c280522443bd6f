/*
 * Gson adapter that writes a LocalDate as a JSON string in a caller-given pattern and reads it
 * back with the same formatter.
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
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class LocalDateAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
    private DateTimeFormatter formatter = DateTimeFormatter.ISO_INSTANT;

    public LocalDateAdapter(final String format) {
        // Locale.ENGLISH fixes text fields such as month names regardless of the device locale; an
        // invalid pattern throws IllegalArgumentException here.
        formatter = DateTimeFormatter.ofPattern(format, Locale.ENGLISH);
    }

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-string elements or text not matching the pattern throw, and not as
        // JsonParseException; the text must yield a full date.
        return formatter.parse(json.getAsString(), LocalDate::from);
    }

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        // Patterns with time or zone fields fail here, since a LocalDate has neither.
        return new JsonPrimitive(formatter.format(src));
    }
}
