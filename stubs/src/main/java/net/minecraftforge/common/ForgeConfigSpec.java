// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: a config layout of typed values with defaults,
// comments and ranges. The host loads it with the values of its TOML file (StandInModLoader.loadConfigs), the
// defaults where the file has none; nothing is written back to disk.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final Map<String, ValueSpec> specs;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean loaded = false;

    private ForgeConfigSpec(Map<String, ValueSpec> specs) {
        this.specs = specs;
    }

    @Override
    public synchronized void acceptConfig(CommentedConfig data) {
        values.clear();
        specs.forEach((path, spec) -> {
            Object value = data.get(path);
            values.put(path, value != null && spec.test(value) ? value : spec.getDefault());
        });
        loaded = true;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public Map<String, ValueSpec> getSpec() {
        return Collections.unmodifiableMap(specs);
    }

    synchronized Object getRaw(String path) {
        return values.get(path);
    }

    synchronized void setRaw(String path, Object value) {
        values.put(path, value);
    }

    private static String join(List<String> path) {
        return String.join(".", path);
    }

    public static class Builder {
        private final Map<String, ValueSpec> specs = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];
        private String translation;
        private boolean worldRestart = false;

        public Builder() {
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(split(path), defaultValue);
        }

        public <T> ConfigValue<T> define(List<String> path, T defaultValue) {
            return define(path, defaultValue, o -> o != null && defaultValue.getClass().isAssignableFrom(o.getClass()));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return define(split(path), defaultValue, validator);
        }

        public <T> ConfigValue<T> define(List<String> path, T defaultValue, Predicate<Object> validator) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            return define(path, () -> defaultValue, validator);
        }

        public <T> ConfigValue<T> define(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(path);
            specs.put(join(fullPath), new ValueSpec(defaultSupplier, validator, comment, translation, worldRestart, null));
            ConfigValue<T> value = new ConfigValue<>(this, fullPath, defaultSupplier);
            return add(value);
        }

        public <V extends Comparable<? super V>> ConfigValue<V> defineInRange(String path, V defaultValue, V min, V max, Class<V> clazz) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(split(path));
            Range<V> range = new Range<>(clazz, min, max);
            specs.put(join(fullPath), new ValueSpec(() -> defaultValue, range, comment, translation, worldRestart, range));
            return add(new ConfigValue<>(this, fullPath, () -> defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            List<String> fullPath = pathOf(path);
            Range<Integer> range = new Range<>(Integer.class, min, max);
            specs.put(join(fullPath), new ValueSpec(() -> defaultValue, range, comment, translation, worldRestart, range));
            return add(new IntValue(this, fullPath, () -> defaultValue));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            List<String> fullPath = pathOf(path);
            Range<Long> range = new Range<>(Long.class, min, max);
            specs.put(join(fullPath), new ValueSpec(() -> defaultValue, range, comment, translation, worldRestart, range));
            return add(new LongValue(this, fullPath, () -> defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            List<String> fullPath = pathOf(path);
            Range<Double> range = new Range<>(Double.class, min, max);
            specs.put(join(fullPath), new ValueSpec(() -> defaultValue, range, comment, translation, worldRestart, range));
            return add(new DoubleValue(this, fullPath, () -> defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            List<String> fullPath = pathOf(path);
            specs.put(join(fullPath), new ValueSpec(() -> defaultValue, o -> o instanceof Boolean, comment, translation, worldRestart, null));
            return add(new BooleanValue(this, fullPath, () -> defaultValue));
        }

        private List<String> pathOf(String path) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(split(path));
            return fullPath;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            translation = null;
            worldRestart = false;
            return value;
        }

        public Builder comment(String comment) {
            this.comment = new String[]{comment};
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        public Builder worldRestart() {
            this.worldRestart = true;
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        /**
         * Any pending comment is thrown away when the section opens, whereas Forge attaches it to
         * the pushed section.
         */
        public Builder push(List<String> path) {
            currentPath.addAll(path);
            comment = new String[0];
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            }
            for (int x = 0; x < count; x++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new LinkedHashMap<>(specs));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private static List<String> split(String path) {
            return new ArrayList<>(Arrays.asList(path.split("\\.")));
        }
    }

    public static class Range<V extends Comparable<? super V>> implements Predicate<Object> {
        private final Class<? extends V> clazz;
        private final V min;
        private final V max;

        private Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        /**
         * Only the upper bound can be read back; Forge's Range also has getMin().
         */
        public V getMax() {
            return max;
        }

        @Override
        public boolean test(Object t) {
            if (!clazz.isInstance(t)) {
                return false;
            }
            V c = clazz.cast(t);
            return c.compareTo(min) >= 0 && c.compareTo(max) <= 0;
        }

        @Override
        public String toString() {
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class ValueSpec {
        private final String langKey;
        private final Range<?> range;
        private final Supplier<?> supplier;
        private final Predicate<Object> validator;

        /**
         * The comment and worldRestart arguments are not stored, so this ValueSpec has no
         * getComment() or needsWorldRestart() as Forge's has.
         */
        private ValueSpec(Supplier<?> supplier, Predicate<Object> validator, String[] comment, String langKey, boolean worldRestart, Range<?> range) {
            this.langKey = langKey;
            this.range = range;
            this.supplier = supplier;
            this.validator = validator;
        }

        public String getTranslationKey() {
            return langKey;
        }

        @SuppressWarnings("unchecked")
        public <V extends Comparable<? super V>> Range<V> getRange() {
            return (Range<V>) range;
        }

        public boolean test(Object value) {
            return validator.test(value);
        }

        public Object getDefault() {
            return supplier.get();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Builder parent;
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        ForgeConfigSpec spec;

        ConfigValue(Builder parent, List<String> path, Supplier<T> defaultSupplier) {
            this.parent = parent;
            this.path = path;
            this.defaultSupplier = defaultSupplier;
        }

        /** The loaded value; before the config is loaded, the default (in production Forge refuses). */
        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            Objects.requireNonNull(spec, "Cannot get config value before spec is built");
            if (!spec.isLoaded()) {
                if (FMLEnvironment.production) {
                    throw new IllegalStateException("Cannot get config value before config is loaded.");
                }
                return defaultSupplier.get();
            }
            return (T) spec.getRaw(join(path));
        }

        public Builder next() {
            return parent;
        }

        /**
         * This does nothing here, while Forge's save() writes the spec's config out; a value given
         * to set stays only in memory.
         */
        public void save() {
        }

        public void set(T value) {
            Objects.requireNonNull(spec, "Cannot set config value before spec is built");
            spec.setRaw(join(path), value);
        }

        public T getDefault() {
            return defaultSupplier.get();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, List<String> path, Supplier<Boolean> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, List<String> path, Supplier<Integer> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(Builder parent, List<String> path, Supplier<Long> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, List<String> path, Supplier<Double> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        /**
         * clazz is ignored here, while Forge's EnumValue keeps it so that get() turns the stored
         * value into a constant of that enum.
         */
        EnumValue(Builder parent, List<String> path, Supplier<T> defaultSupplier, Class<T> clazz) {
            super(parent, path, defaultSupplier);
        }
    }
}
