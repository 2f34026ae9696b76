/*
 * Fires a short burst of spore shots in a fan in front of the user. A use resets the volley
 * counter and starts an animation and an eight-tick continuous phase. On each server tick of that
 * phase, onTick fires at most one volley of five projectiles, up to three volleys spaced two ticks
 * apart. When the phase ends, onEnd stops the animation and starts the cooldown. The fired counter
 * is the only state shared between these steps.
 */
package com.garrezo.inomissing.abilities.nokonoko;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.NokoShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

public class CrossShadeAbility extends Ability {

    private static final int STREAMS = 5;

    private static final float FAN = 11.0F;

    private static final int LENGTH = 3;

    private static final int BEAT = 2;

    private static final int LATE = 2;

    private static final float DAMAGE = 1.5F;

    private static final int SPORE_TICKS = 80;

    private static final float SPEED = 2.0F;

    private static final float COOLDOWN = 240.0F;

    /**
     * Builds the ability core with its description, tooltip lines, icon, imbuing haki nature and
     * projectile source type, and adds a RepeaterAbilityWrapperGoal factory for mob AI. The
     * tooltip shows DAMAGE through AkumaAbilityHelper.scaledDamage and the same COOLDOWN value
     * that onEnd passes to startCooldown.
     */
    public static final RegistryObject<AbilityCore<CrossShadeAbility>> INSTANCE = MissingRegistry.registerAbility("cross_shade", "Cross Shade", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, CrossShadeAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] { ImmutablePair.of("The user fires 5 streams of spores at once in front of them, each bullet poisons the enemy it hits", null) })).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless() }).setIcon(new ResourceLocation("inomissing", "textures/abilities/cross_shade.png")).setSourceHakiNature(SourceHakiNature.IMBUING).setSourceType(new SourceType[] { SourceType.PROJECTILE }).addGoalWrapper(new AbilityCore.IAbilityGoalFactory[] { (mob, core) -> new RepeaterAbilityWrapperGoal(mob, core) }).build("inomissing"));

    private final AnimationComponent animationComponent;

    private final ContinuousComponent continuousComponent;

    /**
     * Counts the volleys fired during the current use, from 0 to 3. onUseEvent resets it, and
     * onTick forces it to 3 to block any further volley.
     */
    private int fired;

    public CrossShadeAbility(AbilityCore<CrossShadeAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        // The tick and end events hang on the continuous component, so the firing logic and the
        // cooldown both follow its start and stop.
        this.continuousComponent = (new ContinuousComponent(this)).addTickEvent(this::onTick).addEndEvent(this::onEnd);
        this.fired = 0;
        addComponents(new AbilityComponent[] { (AbilityComponent)this.animationComponent, (AbilityComponent)this.continuousComponent });
        // NokoHelper.unburnt makes the ability unusable while the user is on fire.
        addCanUseCheck(NokoHelper.unburnt());
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a use that arrives while a burst is still running, so the counter is not reset
        // partway through.
        if (this.continuousComponent.isContinuous())
            return;
        // The counter must be zeroed before continuity starts, or the first tick would still see
        // the count left over from the last use.
        this.fired = 0;
        int delay = 6;
        // With delay 6, the animation runs for 10 ticks and continuity for 8, so the animation
        // outlasts the last volley.
        this.animationComponent.start(entity, MissingAnimations.CROSS_SHADE, delay + 2 + 2);
        this.continuousComponent.startContinuity(entity, delay + 2);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Projectiles and sounds are created only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // One volley every two ticks, three volleys in total
        if (this.fired >= 3 || this.continuousComponent.getContinueTime() < this.fired * 2 + 2)
            return;
        // The volley is counted before the liveness check, so an aborted volley still counts. With
        // the gate above, volleys go out once the continue time reaches 2, 4 and 6.
        this.fired++;
        // If the user is dead or burning, the burst is cut short: the counter is pinned at 3 and
        // continuity is stopped.
        if (!entity.m_6084_() || entity.m_6060_()) {
            this.fired = 3;
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Offsets (i - 2) * 11 give yaw shifts of -22, -11, 0, 11 and 22 degrees, a fan centred on
        // where the user faces.
        for (int i = 0; i < 5; i++) {
            float yaw = entity.m_146908_() + (i - 2) * 11.0F;
            // The values 1.5F and 80 equal DAMAGE and SPORE_TICKS.
            NokoShotProjectile shot = new NokoShotProjectile((EntityType)MissingProjectiles.NOKO_SHOT.get(), level, entity, this, 1.5F, 80);
            // Aims each shot with the user's pitch and the fanned yaw, at speed 2.0 with
            // inaccuracy 0.5.
            shot.m_37251_(entity, entity.m_146909_(), yaw, 0.0F, 2.0F, 0.5F);
            level.m_7967_(shot);
        }
        // One sound plays per volley, not one per projectile.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12417_, SoundSource.PLAYERS, 0.8F, 1.4F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // The cooldown starts only when continuity ends, including an early stop after the user
        // dies or catches fire.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
