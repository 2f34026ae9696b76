/*
 * Gives one ability two modes that share one slot, toggled through AltModeComponent. In BLAST mode
 * a use starts a short charge, and its end event fires one ToroBlastProjectile from a point by the
 * caster's right side. In JET mode a use starts a continuous stream lasting HOLD ticks. Each tick
 * it clips the look ray against blocks, hurts every allowed fighter along the ray without pushing
 * them, and a second use stops it. Each mode starts its own cooldown when it finishes, and mobs
 * that are not players switch to the next mode after each use, so they alternate.
 */
package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.projectiles.ToroBlastProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class LiquidBlastAbility extends Ability {
    private static final float DAMAGE = 12F;
    private static final float SPEED = 2.2F;
    private static final float COOLDOWN = 80F;

    /**
     * HOLD is the jet's length in ticks. REACH is its base ray length, and blast aiming and AI
     * fire distance use it too.
     */
    private static final float HOLD = 40F;
    private static final double REACH = 14.0D;
    private static final float JET_DAMAGE = 6F;
    /**
     * THICK is the base radius around the jet's line within which a fighter counts as hit.
     * SizeRule.reach scales it for each caster.
     */
    private static final double THICK = 0.35D;
    private static final float JET_COOLDOWN = 280F;

    private static final int THROW = 2;
    private static final int BLAST_POSE = 10;

    public static final RegistryObject<AbilityCore<LiquidBlastAbility>> INSTANCE = MissingRegistry.registerAbility(
            "liquid_blast", "Liquid Blast",
            (id, name) -> {
                // One line per mode, shown page by page in appendDescription.
                AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user shoots a jet of liquid where the user is looking, which hits "
                                + "the first enemy in its way and pushes it far back.", null),
                        Pair.of("The user shoots a thin jet of liquid under pressure that follows "
                                + "where the user is looking. It goes through enemies and keeps hitting "
                                + "all those on its line, without pushing them. Use the ability again to "
                                + "stop the jet.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, LiquidBlastAbility::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/liquid_blast.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core)
                                .setMaxDistance((float) REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent throwComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onThrown);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onJetTick)
            .addEndEvent(this::onJetEnd);
    /**
     * Starts in BLAST. Each mode change runs onModeChanged, which swaps the slot's name and icon.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<Mode>(this, Mode.class, Mode.BLAST)
            .addChangeModeEvent((entity, ability, mode) -> this.onModeChanged(entity, ability, mode));

    public LiquidBlastAbility(AbilityCore<LiquidBlastAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.throwComponent, this.continuousComponent, this.modeComponent);

        // A running jet can always be used again to stop it.
        Ability.ICanUseEvent freeToFire = (entity, ability) ->
                this.continuousComponent.isContinuous() ? Result.success() : ToroHelper.free(entity, ability);
        this.addCanUseCheck(freeToFire);
        GreyedSlots.unless(this, freeToFire);
        this.addUseEvent(this::onUseEvent);
    }

    private boolean jet() {
        return this.modeComponent.getCurrentMode() == Mode.JET;
    }

    /** A point just off the caster's side (right palm), where shots and the jet start. */
    private Vec3 palm(LivingEntity entity) {
        // right is the look vector turned a quarter turn in the horizontal plane. For a look of
        // (0, 0, 1) it is (-1, 0, 0).
        Vec3 look = entity.m_20154_();
        Vec3 right = new Vec3(-look.f_82481_, 0.0D, look.f_82479_);
        // Base offsets are 0.7 forward, 0.3 down and 0.3 to the right, each passed through
        // AkumaSpawnSize.around so they follow the caster's size.
        return entity.m_146892_()
                .m_82549_(look.m_82490_(AkumaSpawnSize.around(entity, this, 0.7D)))
                .m_82520_(0.0, -AkumaSpawnSize.around(entity, this, 0.3D), 0.0)
                .m_82549_(right.m_82556_() < 1.0E-4D ? Vec3.f_82478_
                        : right.m_82541_().m_82490_(AkumaSpawnSize.around(entity, this, 0.3D)));
    }

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode. The blast page shows charge time and blast damage, and
        // the jet page shows duration, per-hit jet damage and line range.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "liquid_blast", mode.ordinal()),
                mode -> mode == Mode.BLAST
                        ? new AbilityDescriptionLine.IDescriptionLine[]{
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(THROW),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                                CooldownComponent.getTooltip(JET_COOLDOWN),
                                ToroHelper.duration((int) HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(JET_DAMAGE)),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless()});
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Start or stop the Pressure Jet.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.jet()) {
            // The jet's animation is given the same HOLD length as its continuity.
            this.continuousComponent.startContinuity(entity, HOLD);
            this.animationComponent.start(entity, MissingAnimations.TORO_PRESSURE_JET, (int) HOLD);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12278_, SoundSource.PLAYERS, 1.2F, 1.8F);
            return;
        }

        // Blast mode charges briefly before throwing.
        if (this.throwComponent.isCharging()) {
            return;
        }
        // Charges for THROW ticks, then onThrown fires the blast.
        this.throwComponent.startCharging(entity, THROW);
        this.animationComponent.start(entity, MissingAnimations.TORO_LIQUID_BLAST, BLAST_POSE);
    }

    /** Blast - throws a single liquid blast toward the aim point. */
    private void onThrown(LivingEntity entity, IAbility ability) {
        // Projectiles are only spawned server-side; on the client the charge end does nothing
        // here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 start = this.palm(entity);
        // Aim at what the user is looking at.
        Vec3 target = AkumaTargeting.aimPoint(entity, SizeRule.aim(entity, REACH));
        // If the aim point lies within 0.01 of the palm (squared length 1.0E-4), the direction
        // from the palm cannot be normalized, so the plain look vector is used.
        Vec3 dir = target.m_82546_(start).m_82556_() > 1.0E-4D
                ? target.m_82546_(start).m_82541_() : entity.m_20154_();
        ToroBlastProjectile blast = new ToroBlastProjectile(MissingProjectiles.TORO_BLAST.get(),
                level, entity, this, DAMAGE);
        blast.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        // Fired at SPEED 2.2 with zero inaccuracy, so the shot goes straight along dir.
        blast.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, SPEED, 0.0F);
        level.m_7967_(blast);

        ToroHelper.splash(level, start, 12, 0.20D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12278_, SoundSource.PLAYERS, 1.2F, 1.3F);
        // The blast cooldown starts when the shot leaves, not when the charge begins.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        this.nextForNpc(entity);
    }

    /** Jet - a continuous stream that follows the user's aim and cuts through everything in its line. */
    private void onJetTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // If the caster becomes frozen or turns to a pool, the jet ends at once through
        // stopContinuity.
        if (ToroHelper.isFrozen(entity) || ToroHelper.isPool(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        Vec3 look = entity.m_20154_();
        Vec3 eye = entity.m_146892_();
        // The ray starts at the eyes, not the palm. The palm is only where the drawn stream
        // starts.
        Vec3 end = eye.m_82549_(look.m_82490_(SizeRule.aim(entity, REACH)));

        // The jet stops on terrain but passes through every fighter in its line.
        HitResult wall = level.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        Vec3 stop = wall.m_6662_() == HitResult.Type.MISS ? end : wall.m_82450_();

        double radius = SizeRule.reach(entity, INSTANCE.get(), THICK);
        // A broad search over the eye-to-stop box, grown by radius, finds candidates. Each is then
        // kept only if its own box, grown by radius, truly meets the segment, and if AkumaAim
        // allows a fight.
        for (LivingEntity target : level.m_6443_(LivingEntity.class,
                new AABB(eye, stop).m_82400_(radius),
                e -> e.m_20191_().m_82400_(radius).m_82371_(eye, stop).isPresent()
                        && AkumaAim.mayFight(entity, e, INSTANCE.get()))) {
            // Motion is saved before the hit so that any knockback from the damage can be undone
            // right after.
            Vec3 motion = target.m_20184_();
            if (AkumaSize.hurt(entity, this, target, TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaAbilityHelper.scaledDamage(JET_DAMAGE))) {
                // The jet does not push: the target keeps its previous motion.
                target.m_20095_();
                target.m_20256_(motion);
                // The splash sits at 60% of the target's height.
                ToroHelper.splash(level, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6D, 0.0), 6, 0.25D);
            }
        }

        Vec3 palm = this.palm(entity);
        ToroHelper.jet(level, palm, stop);
        // A splash at the end point is drawn only when the ray hit a block, not when it reached
        // full length in the open.
        if (wall.m_6662_() != HitResult.Type.MISS) {
            ToroHelper.splash(level, stop, 3, 0.15D);
        }
        // Sound repeats once every five ticks of continue time.
        if ((int) this.continuousComponent.getContinueTime() % 5 == 0) {
            level.m_5594_(null, BlockPos.m_274446_(palm), SoundEvents.f_11917_, SoundSource.PLAYERS, 0.9F, 1.7F);
        }
    }

    /**
     * Runs when the jet's continuity ends. It clears the held pose, starts the longer jet cooldown
     * and, for mobs, moves on to the next mode.
     */
    private void onJetEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, JET_COOLDOWN);
        this.nextForNpc(entity);
    }

    /**
     * Players choose modes themselves. Only mobs that are not players are moved to the next mode
     * after each use, so AI users alternate between blast and jet.
     */
    private void nextForNpc(LivingEntity entity) {
        if (!(entity instanceof Player)) {
            this.modeComponent.setNextInCycle(entity);
        }
    }

    /**
     * Always returns true after updating the shown name and icon to the new mode.
     */
    private boolean onModeChanged(LivingEntity entity, IAbility ability, Mode mode) {
        this.setDisplayName(mode.title());
        this.setDisplayIcon(mode.icon());
        return true;
    }

    public enum Mode {
        BLAST("liquid_blast", null),
        JET("pressure_jet", "Pressure Jet");

        private final String id;
        private final Component title;

        Mode(String id, @Nullable String override) {
            this.id = id;
            // BLAST has no override, so it uses the key "ability.inomissing.liquid_blast". JET
            // registers "Pressure Jet" under id "pressure_jet" and uses whatever key that
            // registration returns.
            this.title = Component.m_237115_(override == null
                    ? "ability.inomissing." + id
                    : MissingRegistry.registerAbilityName(id, override));
        }

        Component title() {
            return this.title;
        }

        @Nullable
        ResourceLocation icon() {
            // Ordinal 0 is BLAST, which returns null. JET returns
            // textures/abilities/pressure_jet.png.
            return this.ordinal() == 0 ? null
                    : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
