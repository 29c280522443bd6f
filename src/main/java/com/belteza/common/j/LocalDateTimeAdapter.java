package com.belteza.common.j;

import f.b.c.j_2;
import f.b.c.k_2;
import f.b.c.l_2;
import f.b.c.p;
import f.b.c.q;
import f.b.c.r;
import f.b.c.s;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class LocalDateTimeAdapter implements s<LocalDateTime>, k_2<LocalDateTime> {
    private DateTimeFormatter formatter = DateTimeFormatter.ISO_INSTANT;

    public LocalDateTimeAdapter(final String format) {
        // The pattern must contain time fields, or LocalDateTime::from cannot build a value when
        // parsing.
        formatter = DateTimeFormatter.ofPattern(format, Locale.ENGLISH);
    }

    @Override
    public LocalDateTime a(l_2 json, Type typeOfT, j_2 context) throws p {
        // Text that does not match the pattern throws DateTimeParseException.
        return formatter.parse(json.j(), LocalDateTime::from);
    }

    @Override
    public l_2 b(LocalDateTime src, Type typeOfSrc, r context) {
        return new q(formatter.format(src));
    }
}
