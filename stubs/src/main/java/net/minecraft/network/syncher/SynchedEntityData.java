// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (plain: stores a value per accessor and tells the entity when one changes).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> itemsById = new LinkedHashMap<>();
    /**
     * Nothing here clears this flag or the items' dirty flags; Minecraft's data also packs dirty
     * values and then resets them.
     */
    private boolean isDirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ENTITY_ID_POOL.containsKey(clazz)) {
            id = ENTITY_ID_POOL.get(clazz) + 1;
        } else {
            int last = -1;
            Class<?> c = clazz;
            while (c != Entity.class && c != null) {
                c = c.getSuperclass();
                if (ENTITY_ID_POOL.containsKey(c)) {
                    last = ENTITY_ID_POOL.get(c);
                    break;
                }
            }
            id = last + 1;
        }
        // No upper bound is checked in this stub; Minecraft throws once an id would pass 254.
        ENTITY_ID_POOL.put(clazz, id);
        return serializer.m_135021_(id);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        int id = key.m_135015_();
        if (this.itemsById.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        this.itemsById.put(id, new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) this.itemsById.get(key.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Entity data " + key + " was not defined for " + this.entity.getClass().getName());
        }
        return item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return this.getItem(key).m_135403_();
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        this.m_276349_(key, value, false);
    }

    public <T> void m_276349_(EntityDataAccessor<T> key, T value, boolean force) {
        DataItem<T> item = this.getItem(key);
        if (force || !Objects.equals(value, item.m_135403_())) {
            item.m_135397_(value);
            this.entity.m_7350_(key);
            item.m_135401_(true);
            this.isDirty = true;
        }
    }

    public List<DataValue<?>> m_252804_() {
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : this.itemsById.values()) {
            if (!item.m_252838_()) {
                list.add(item.m_253123_());
            }
        }
        return list.isEmpty() ? null : list;
    }

    @SuppressWarnings("unchecked")
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<Object> item = (DataItem<Object>) this.itemsById.get(value.f_252469_());
            if (item != null) {
                // The value's serializer isn't compared with the item's here; Minecraft throws
                // when they differ.
                item.m_135397_(value.f_252525_());
                this.entity.m_7350_(item.m_135396_());
            }
        }
        this.entity.m_269505_((List<DataValue<?>>) (List<?>) values);
    }

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        private final T initialValue;
        private boolean dirty;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.initialValue = value;
            this.value = value;
        }

        public EntityDataAccessor<T> m_135396_() {
            return this.accessor;
        }

        public void m_135397_(T value) {
            this.value = value;
        }

        public T m_135403_() {
            return this.value;
        }

        public void m_135401_(boolean dirty) {
            this.dirty = dirty;
        }

        public boolean m_252838_() {
            return Objects.equals(this.initialValue, this.value);
        }

        public DataValue<T> m_253123_() {
            return new DataValue<>(this.accessor.m_135015_(), this.accessor.m_135016_(), this.accessor.m_135016_().m_7020_(this.value));
        }
    }

    public record DataValue<T>(int f_252469_, EntityDataSerializer<T> f_252511_, T f_252525_) {
    }
}
