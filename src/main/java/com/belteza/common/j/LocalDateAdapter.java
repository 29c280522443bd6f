package com.belteza.common.j;

import f.b.c.j_2;
import f.b.c.k_2;
import f.b.c.l_2;
import f.b.c.p;
import f.b.c.q;
import f.b.c.r;
import f.b.c.s;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class LocalDateAdapter implements s<LocalDate>, k_2<LocalDate> {
    private DateTimeFormatter formatter = DateTimeFormatter.ISO_INSTANT;

    public LocalDateAdapter(final String format) {
        // English keeps month and day names stable whatever the device locale; an invalid pattern
        // throws here.
        formatter = DateTimeFormatter.ofPattern(format, Locale.ENGLISH);
    }

    @Override
    public LocalDate a(l_2 json, Type typeOfT, j_2 context) throws p {
        // Text that does not match the pattern throws DateTimeParseException.
        return formatter.parse(json.j(), LocalDate::from);
    }

    @Override
    public l_2 b(LocalDate src, Type typeOfSrc, r context) {
        return new q(formatter.format(src));
    }
}
