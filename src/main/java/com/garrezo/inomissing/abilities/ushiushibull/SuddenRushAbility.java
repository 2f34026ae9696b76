/*
 * Runs a timed two-phase dash for the bull form. Use starts an 11-tick continuous phase, and
 * onTick waits out CROUCH ticks before firing a LUNGE-tick horizontal dash. On that tick and every
 * later one it checks just ahead of the user for the nearest target. The first accepted hit shoves
 * that target along the user's facing and stops the continuity. The end event, reached on a hit,
 * on leaving the form or on timing out, ends the dash and starts the cooldown, while the lunging
 * flag is shared between the tick handler and isLunging().
 */
package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Bull form: Sudden Rush. Crouch and lunge forward low and fast for a short distance, striking the first enemy
 * in the way and throwing them back, then stopping.
 */
public class SuddenRushAbility extends Ability {

    public static final int CROUCH = 3;
    public static final int LUNGE = 8;
    /**
     * 3 + 8 = 11 ticks of continuity; if nothing is hit, the end event fires when they run out.
     */
    public static final int TICKS = CROUCH + LUNGE;
    /**
     * Used only for tooltips and the AI activation distance; the travel itself comes from SPEED
     * over LUNGE ticks, and 1.5 × 8 equals this 12.
     */
    private static final float DISTANCE = 12;
    private static final float SPEED = 1.5F;
    private static final double WIDTH = 0.3;
    private static final float DAMAGE = 20;
    private static final float COOLDOWN = 240;

    public static final RegistryObject<AbilityCore<SuddenRushAbility>> INSTANCE = MissingRegistry.registerAbility("bull_sudden_rush",
            "Sudden Rush", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user crouches and lunges forward low and fast. The first enemy in the way gets hit and thrown back, and the rush stops there.", (Component) null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SuddenRushAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(DISTANCE, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_sudden_rush.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((m, a) -> new OneShotGoals.CloseMelee<>(m, a).setActivationDistance(DISTANCE))
                        .build("inomissing");
            });

    /**
     * The end event reads dashComponent when it runs, not when this field is built, so declaring
     * that field further down does not leave it null there.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                Techniques.endDash(this.dashComponent, entity);
                // The cooldown starts only here, so it begins when the rush ends rather than at
                // use.
                cooldownComponent.startCooldown(entity, COOLDOWN);
            });
    private final DashComponent dashComponent = new DashComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    private boolean lunging;

    public SuddenRushAbility(AbilityCore<SuddenRushAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dashComponent, this.dealDamageComponent);
        this.addCanUseCheck(BullHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Pressing again during a rush neither restarts it nor resets the crouch.
        if (this.continuousComponent.isContinuous()) return;
        // Reset so each rush begins in the crouch; a flag left true by the previous rush would
        // skip both the crouch wait and the dash call.
        this.lunging = false;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // All of the work, including setting the lunging flag, happens server-side and only for a
        // living user.
        if (!entity.m_6084_() || entity.m_9236_().m_5776_()) return;
        // Losing the form mid-rush stops it, and stopping still runs the end event and its
        // cooldown.
        if (!BullHelper.inForm(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (!this.lunging) {
            // Continue times 0, 1 and 2 are the crouch; at 3 the branch below runs once, and the
            // dash covers the remaining 8 ticks.
            if (this.continuousComponent.getContinueTime() < CROUCH) return;
            this.lunging = true;
            this.dashComponent.timedDashXZ(entity, SPEED, LUNGE);
            BullParticles.dust((ServerLevel) entity.m_9236_(), entity, INSTANCE.get(), 6, 1.2F);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12361_, SoundSource.PLAYERS, 1.2F, 0.8F);
        }
        // Zeroed on each tick from the lunge onward, including ticks with no target.
        entity.f_19789_ = 0;
        BullParticles.dust((ServerLevel) entity.m_9236_(), entity, INSTANCE.get(), 2, 0.9F);
        // Of the entities AkumaAim.ahead returns when called with 3 and WIDTH, the closest by
        // squared distance is picked; an empty result means no hit this tick.
        LivingEntity victim = AkumaAim.ahead(entity, 3, WIDTH, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
        if (victim == null) return;
        // If the hit is refused, there is no shove and the rush keeps going, so a later tick can
        // still strike something.
        if (!this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(DAMAGE))) return;
        AkumaMotion.shoveAlong(victim, AkumaAim.facing(entity), 1.4, 0.4);
        BeastFx.hit((ServerLevel) entity.m_9236_(), victim, BeastFx.WHITE);
        entity.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.4F, 0.7F);
        // Stopping here limits a rush to one victim and triggers the end event.
        this.continuousComponent.stopContinuity(entity);
    }

    /** True while the rush is in its lunge phase. */
    public boolean isLunging() {
        // The flag is reset only at the next use, so after a rush that reached the lunge it stays
        // true until the ability is used again.
        return this.lunging;
    }

}
