// Stand-in for Minecraft's net.minecraft.world.level.GameRules (plain: the rules with their default values, settable).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class GameRules {
    private static final Map<Key<?>, Supplier<? extends Value<?>>> DEFAULTS = new LinkedHashMap<>();
    public static final Key<BooleanValue> f_46131_ = m_46189_("doFireTick", Category.UPDATES, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46132_ = m_46189_("mobGriefing", Category.MOBS, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46133_ = m_46189_("keepInventory", Category.PLAYER, BooleanValue.m_46250_(false));
    public static final Key<BooleanValue> f_46134_ = m_46189_("doMobSpawning", Category.SPAWNING, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46135_ = m_46189_("doMobLoot", Category.DROPS, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46136_ = m_46189_("doTileDrops", Category.DROPS, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46137_ = m_46189_("doEntityDrops", Category.DROPS, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46140_ = m_46189_("doDaylightCycle", Category.UPDATES, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46142_ = m_46189_("showDeathMessages", Category.CHAT, BooleanValue.m_46250_(true));
    public static final Key<BooleanValue> f_46139_ = m_46189_("naturalRegeneration", Category.PLAYER, BooleanValue.m_46250_(true));
    /**
     * IntegerValue drops the value 3 and has no getter in this stub, unlike Minecraft, where the
     * rule keeps its number and returns it.
     */
    public static final Key<IntegerValue> f_46143_ = m_46189_("randomTickSpeed", Category.UPDATES, IntegerValue.m_46312_(3));

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public GameRules() {
        DEFAULTS.forEach((key, factory) -> rules.put(key, factory.get()));
    }

    public static <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        DEFAULTS.put(key, type.factory);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    public enum Category {
        PLAYER,
        MOBS,
        SPAWNING,
        DROPS,
        UPDATES,
        CHAT,
        MISC
    }

    public static final class Key<T extends Value<T>> {
        final String f_46319_;

        /**
         * The category is ignored here, while Minecraft's key keeps it and reports it.
         */
        public Key(String id, Category category) {
            this.f_46319_ = id;
        }

        @Override
        public String toString() {
            return f_46319_;
        }
    }

    public static class Type<T extends Value<T>> {
        final Supplier<T> factory;

        Type(Function<Type<T>, T> factory) {
            this.factory = () -> factory.apply(this);
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> f_46360_;

        public Value(Type<T> type) {
            this.f_46360_ = type;
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean f_46219_;

        public BooleanValue(Type<BooleanValue> type, boolean value) {
            super(type);
            this.f_46219_ = value;
        }

        public static Type<BooleanValue> m_46250_(boolean value) {
            return new Type<>(t -> new BooleanValue(t, value));
        }

        public boolean m_46223_() {
            return f_46219_;
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        public IntegerValue(Type<IntegerValue> type, int value) {
            super(type);
        }

        public static Type<IntegerValue> m_46312_(int value) {
            return new Type<>(t -> new IntegerValue(t, value));
        }
    }
}
