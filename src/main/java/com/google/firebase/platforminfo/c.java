package com.google.firebase.platforminfo;

import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c implements UserAgentPublisher {
    private final String a;
    private final GlobalLibraryVersionRegistrar b_3;

    c(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
        // Library versions are joined once here; later changes to that set never reach this
        // string.
        this.a = d(libraryVersions);
        this.b_3 = registrar;
    }

    public static com.google.firebase.components.Component<UserAgentPublisher> b() {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(b.b());
        return builder.build();
    }

    // Joins the versions as "name/version" entries separated by single spaces
    private static String d(Set<LibraryVersion> versions) {
        // Entries follow the set's iteration order, so ("x","1") and ("y","2") give "x/1 y/2"; an
        // empty set gives "".
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            sb.append(version.getLibraryName());
            sb.append('/');
            sb.append(version.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // Registrar entries are read on every call and appended after one space.
        if (b_3.getRegisteredVersions().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + d(this.b_3.getRegisteredVersions());
    }
}
