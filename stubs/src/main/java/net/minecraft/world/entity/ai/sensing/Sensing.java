// Stand-in for Minecraft's net.minecraft.world.entity.ai.sensing.Sensing (plain: remembers per tick which entities a mob can see).
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;
    private final Set<Integer> seen = new HashSet<>();
    private final Set<Integer> unseen = new HashSet<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void m_26789_() {
        this.seen.clear();
        this.unseen.clear();
    }

    public boolean m_148306_(Entity entity) {
        int id = entity.m_19879_();
        if (this.seen.contains(id)) {
            return true;
        } else if (this.unseen.contains(id)) {
            return false;
        }
        boolean sees = this.mob.m_142582_(entity);
        (sees ? this.seen : this.unseen).add(id);
        return sees;
    }
}
