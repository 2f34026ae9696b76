// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.crew.Crew (plain: a named crew and its members).
package xyz.pixelatedw.mineminenomi.api.crew;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class Crew {
    private final String name;
    private final Set<UUID> members = new LinkedHashSet<>();

    public Crew(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasMember(UUID member) {
        return this.members.contains(member);
    }
}
