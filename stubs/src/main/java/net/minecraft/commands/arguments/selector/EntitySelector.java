// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector (plain: @p, @a, @r, @s, @e, a player name
// or a UUID; finds the matching entities for a command's source).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private final int f_121114_;
    private final boolean f_121115_;
    private final boolean f_121119_;
    @Nullable
    private final String f_121127_;
    @Nullable
    private final UUID f_121128_;
    private final char kind;

    /** kind is the selector letter (p, a, r, s, e), or 0 for a player name or UUID. */
    public EntitySelector(char kind, int maxResults, boolean includesEntities, @Nullable String playerName, @Nullable UUID uuid) {
        this.kind = kind;
        this.f_121114_ = maxResults;
        this.f_121115_ = includesEntities;
        this.f_121119_ = kind == 's';
        this.f_121127_ = playerName;
        this.f_121128_ = uuid;
    }

    public int m_121138_() {
        return f_121114_;
    }

    public boolean m_121159_() {
        return f_121115_;
    }

    public boolean m_121164_() {
        return f_121119_;
    }

    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> list = m_121166_(source);
        if (list.size() != 1) {
            throw EntityArgument.f_91440_.create();
        }
        return list.get(0);
    }

    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        if (f_121127_ != null) {
            ServerPlayer player = byName(source, f_121127_);
            return player == null ? Collections.emptyList() : List.of(player);
        }
        if (f_121128_ != null) {
            ServerPlayer player = source.m_81377_().m_6846_().m_11259_(f_121128_);
            return player == null ? Collections.emptyList() : List.of(player);
        }
        if (f_121119_) {
            return source.m_81373_() instanceof ServerPlayer player ? List.of(player) : Collections.emptyList();
        }
        List<ServerPlayer> players = new ArrayList<>(source.m_81377_().m_6846_().m_11314_());
        // Dead players are dropped for every selector letter here, @a included; in Minecraft @a
        // keeps dead players and only @p, @r and @e drop them.
        players.removeIf(p -> !p.m_6084_());
        return sorted(source, players);
    }

    private <T extends Entity> List<T> sorted(CommandSourceStack source, List<T> list) {
        Vec3 pos = source.m_81371_();
        if (kind == 'p') {
            list.sort(Comparator.comparingDouble(e -> e.m_20238_(pos)));
        } else if (kind == 'r') {
            Collections.shuffle(list);
        }
        return list.size() > f_121114_ ? new ArrayList<>(list.subList(0, f_121114_)) : list;
    }

    @Nullable
    private static ServerPlayer byName(CommandSourceStack source, String name) {
        return source.m_81377_().m_6846_().m_11255_(name);
    }
}
