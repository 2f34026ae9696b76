// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns (plain: per-item cooldowns counted in ticks).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return this.m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTicks) {
        CooldownInstance cooldown = this.cooldowns.get(item);
        if (cooldown != null) {
            float total = cooldown.endTime - cooldown.startTime;
            float left = cooldown.endTime - (this.tickCount + partialTicks);
            return Math.max(0.0F, Math.min(1.0F, left / total));
        }
        return 0.0F;
    }

    public void m_41518_() {
        ++this.tickCount;
        Iterator<Map.Entry<Item, CooldownInstance>> it = this.cooldowns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Item, CooldownInstance> entry = it.next();
            if (entry.getValue().endTime <= this.tickCount) {
                it.remove();
            }
        }
    }

    /**
     * No hook runs when a cooldown starts or ends, unlike Minecraft's.
     */
    public void m_41524_(Item item, int ticks) {
        this.cooldowns.put(item, new CooldownInstance(this.tickCount, this.tickCount + ticks));
    }

    private record CooldownInstance(int startTime, int endTime) {
    }
}
