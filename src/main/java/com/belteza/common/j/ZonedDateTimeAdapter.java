package com.belteza.common.j;

import f.b.c.j_2;
import f.b.c.k_2;
import f.b.c.l_2;
import f.b.c.p;
import f.b.c.q;
import f.b.c.r;
import f.b.c.s;

import java.lang.reflect.Type;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class ZonedDateTimeAdapter implements s<ZonedDateTime>, k_2<ZonedDateTime> {

    private DateTimeFormatter formatter = DateTimeFormatter.ISO_INSTANT;

    /**
     * @param format the pattern used to parse and format the time.
     */
    public ZonedDateTimeAdapter(final String format) {
        // The pattern must carry a zone or offset, or ZonedDateTime::from fails; English keeps
        // names locale-independent.
        formatter = DateTimeFormatter.ofPattern(format, Locale.ENGLISH);
    }

    @Override
    public ZonedDateTime a(l_2 json, Type typeOfT, j_2 context) throws p {
        // Text that does not match the pattern throws DateTimeParseException.
        return formatter.parse(json.j(), ZonedDateTime::from);
    }

    @Override
    public l_2 b(ZonedDateTime src, Type typeOfSrc, r context) {
        return new q(formatter.format(src));
    }
}
