package com.garrezo.akumalib.api.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * A wall raised in front of the user that stands for its life: using the ability raises it (when
 * the raise checks pass and the subclass finds room), using it again brings it down; either way
 * the cooldown starts when it falls, and its panels go with it.
 */
public abstract class WallAbility extends Ability {
    protected final ContinuousComponent continuousComponent;
    private final int life;
    private final float cooldown;
    private final List<Ability.ICanUseEvent> raiseChecks = new ArrayList<>();
    private final List<Entity> panels = new ArrayList<>();

    protected WallAbility(AbilityCore<? extends IAbility> core, int life, float cooldown) {
        super(core);
        this.life = life;
        this.cooldown = cooldown;
        this.continuousComponent = new ContinuousComponent(this).addEndEvent(this::onFall);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUse);
    }

    /** A check the raise must pass (its message is shown when it fails). */
    protected void addRaiseCheck(Ability.ICanUseEvent check) {
        this.raiseChecks.add(check);
    }

    /** Raises the wall; false when there was no room (nothing raised). */
    protected abstract boolean raise(ServerLevel level, LivingEntity entity);

    /** Registers a panel of the wall, which is removed when the wall falls; hands it back. */
    protected <E extends Entity> E panel(E panel) {
        this.panels.add(panel);
        return panel;
    }

    public List<Entity> panels() {
        // A copy, so callers cannot change which panels the wall removes.
        return new ArrayList<>(this.panels);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // A second use brings the wall down; onFall then removes the panels and starts the full
        // cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Nothing is raised outside a server level, and no cooldown is taken.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Checks run in the order added; the first failure stops the raise with a short cooldown
        // of 10. A null result counts as a pass.
        for (Ability.ICanUseEvent check : this.raiseChecks) {
            Result result = check.canUse(entity, this);
            if (result != null && result.isFail()) {
                if (entity instanceof Player player && result.getMessage() != null) {
                    player.m_5661_(result.getMessage(), true);
                }
                this.cooldownComponent.startCooldown(entity, 10.0F);
                return;
            }
        }
        // Emptied so the list holds only the panels this raise registers.
        this.panels.clear();
        if (!this.raise(level, entity)) {
            // raise may register panels and still report no room; those panels are taken away, and
            // the short cooldown is used instead of the wall's.
            this.removePanels();
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        this.continuousComponent.startContinuity(entity, this.life);
    }

    private void onFall(LivingEntity entity, IAbility ability) {
        this.removePanels();
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }

    private void removePanels() {
        for (Entity panel : this.panels) {
            // Panels already gone are not discarded again.
            if (panel.m_6084_()) {
                panel.m_146870_();
            }
        }
        this.panels.clear();
    }
}
