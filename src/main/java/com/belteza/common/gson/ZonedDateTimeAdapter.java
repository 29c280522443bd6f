/*
 * Gson adapter that writes a ZonedDateTime as a JSON string in a caller-given pattern with the
 * English locale, and parses it back with the same formatter.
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
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class ZonedDateTimeAdapter implements JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

    private DateTimeFormatter formatter = DateTimeFormatter.ISO_INSTANT;

    /**
     * @param format the pattern used to parse and format the time.
     */
    public ZonedDateTimeAdapter(final String format) {
        formatter = DateTimeFormatter.ofPattern(format, Locale.ENGLISH);
    }

    @Override
    public ZonedDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // ZonedDateTime::from needs a zone or offset in the parsed text, so the pattern must
        // contain one, such as XXX; otherwise a DateTimeException is thrown, not
        // JsonParseException.
        return formatter.parse(json.getAsString(), ZonedDateTime::from);
    }

    @Override
    public JsonElement serialize(ZonedDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // The value is written in its own zone, with no conversion to UTC.
        return new JsonPrimitive(formatter.format(src));
    }
}
