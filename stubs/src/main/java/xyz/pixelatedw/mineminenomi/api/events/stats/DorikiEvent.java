// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.events.stats.DorikiEvent (plain: posted when an entity's doriki changes).
package xyz.pixelatedw.mineminenomi.api.events.stats;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;

public class DorikiEvent extends Event {
    private final LivingEntity entity;
    private final StatChangeSource source;
    protected double doriki;

    public DorikiEvent(LivingEntity entity, double doriki, StatChangeSource source) {
        this.entity = entity;
        this.doriki = doriki;
        this.source = source;
    }

    public LivingEntity getEntity() {
        return this.entity;
    }

    public double getDoriki() {
        return this.doriki;
    }

    public StatChangeSource getSource() {
        return this.source;
    }

    /** Before the change: listeners may change the amount or cancel it. */
    @Cancelable
    public static class Pre extends DorikiEvent {
        public Pre(LivingEntity entity, double doriki, StatChangeSource source) {
            super(entity, doriki, source);
        }

        public void setDoriki(double doriki) {
            this.doriki = doriki;
        }
    }
}
