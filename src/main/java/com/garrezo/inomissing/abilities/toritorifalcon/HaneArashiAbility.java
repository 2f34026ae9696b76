/*
 * Turns a wing-beat gust into a charged cast. A use starts a short charge and a gesture, and the
 * gust runs through GustAbility's own use path only when that charge ends completed. The
 * overridden hooks give GustAbility this ability's range, angle, damage, cooldown and push. They
 * also decide which entities may be struck and which projectiles are sent back, and onGust adds
 * the beat's particles and sound. A charge that is cut short stops the gesture and starts a
 * partial cooldown instead of a gust.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.api.abilities.GustAbility;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HaneArashiAbility extends GustAbility {

    private static final float RANGE = 7.0f;
	private static final float HALF_ANGLE = 50.0f;
	private static final float DAMAGE = 3.0f;
	private static final double PUSH = 1.8;
    private static final float COOLDOWN = 200.0f;

    /**
     * Registers the core under the inomissing namespace, and the tooltip is built from COOLDOWN,
     * RANGE and the scaled DAMAGE so the shown numbers follow the constants. The two goal wrappers
     * let mobs use the gust on targets from distance 0 out to RANGE, and also against incoming
     * projectiles.
     */
    public static final RegistryObject<AbilityCore<HaneArashiAbility>> INSTANCE = MissingRegistry.registerAbility("hane_arashi",
            "Hane Arashi", (id, name) -> new AbilityCore.Builder<HaneArashiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HaneArashiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user flaps their wings and pushes back all enemies in front of them. Projectiles are sent back too.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/hane_arashi.png")).setSourceType(SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceElement(SourceElement.AIR)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(RANGE),
                            OneShotGoals.AntiProjectile::new)
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The charge's end event is what fires the gust, so beat runs both when the charge finishes
     * and when it is cut short; castGuard reads this same component to tell those two cases apart.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this).addEndEvent(this::beat);
    private final ChargeGuard castGuard = new ChargeGuard(this.castComponent);

    public HaneArashiAbility(AbilityCore<HaneArashiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.castComponent);
        this.addCanUseCheck(FalconHelper.EITHER_POINT);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // The isCharging check stops a second use from restarting a charge already in progress;
        // the whole body is skipped when the level's m_5776_ flag is set.
        if (!entity.m_9236_().m_5776_() && !this.castComponent.isCharging()) {
            this.castComponent.startCharging(entity, 9); // 0.45s windup; the gust lands on the wing beat.
            // startCharging may not actually begin a charge, so the gesture plays only once the
            // charge is running.
            if (this.castComponent.isCharging())
                FalconHelper.gesture(this.animationComponent, entity, MissingAnimations.FALCON_ARASHI, 16);
        }
    }

    private void beat(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // A charge that ended early stops the gesture and starts only the cooldown
        // castGuard.partialCooldown derives from COOLDOWN, with no gust.
        if (!this.castGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Calls the superclass version rather than this.dispatchUseEvents, because the override
        // here would just start another charge instead of releasing the gust.
        super.dispatchUseEvents(entity);
    }

    /**
     * These hooks feed this ability's constants to GustAbility; changing a constant also changes
     * the tooltip built from it above.
     */
    @Override protected float gustRange() { return RANGE; }
    @Override protected float gustHalfAngle() { return HALF_ANGLE; }
    @Override protected float gustDamage() { return DAMAGE; }
    @Override protected float gustCooldown() { return COOLDOWN; }
    @Override protected double gustPush() { return PUSH; }
    /**
     * Whether a target may be hit is left to ZoanMounts.mayStrike, which receives this ability's
     * core along with the user and the target.
     */
    @Override protected boolean mayStrike(LivingEntity user, LivingEntity target) { return ZoanMounts.mayStrike(user, target, INSTANCE.get()); }
    /**
     * A projectile is sent back only when Shots.hostile accepts it for this user and the user's
     * m_142582_ check against that projectile also passes.
     */
    @Override protected boolean turnsBack(LivingEntity entity, Projectile projectile) { return Shots.hostile(entity, projectile) && entity.m_142582_(projectile); }

    @Override
    protected void onGust(ServerLevel level, LivingEntity entity) {
        FalconParticles.arashi(level, entity, this);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.2F, 1.4F);
    }

}
