/*
 * Runs a two-mode metal-spitting ability: a press spends metal by the current mode, starts a pose
 * and a charge, and the charge's end releases the projectile. In shot mode the metal type is
 * stored in the metal field at press and a new projectile is created at release. In sphere mode
 * the projectile is spawned at press, kept in the held field, and pinned in front of the user on
 * each charge tick before being thrown at the aimed point. Release clears the held field, starts
 * the mode's cooldown and, for non-players, cycles the mode.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.projectiles.GutsuMoltenShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * <h1>Molten Shot</h1> The user spits a ball of molten metal which deals damage
 * and sets the target on fire. It has two modes:
 *
 * <ul>
 *   <li>{@link Mode#SHOT} - the plain spit, at {@value #SPEED} with a
 *       {@value #COOLDOWN} cooldown and a {@value #SHOT_KEY} cast,
 *       costing {@value #COST} metal.</li>
 *   <li>{@link Mode#SPHERE} - a large sphere costing {@value #SPHERE_COST}.
 *       The sphere is spawned in front of the user and follows them while the
 *       cast charges. On release it is thrown at the point the user aims at
 *       and bursts, dealing {@value #SPHERE_DAMAGE} scaled damage over
 *       {@value #SPHERE_RADIUS} blocks.</li>
 * </ul>
 *
 * <p>Non-player users switch to the next mode after every release.</p>
 */
public class MoltenShotAbility extends Ability {

    // ---- tuning ----

    public static final float COST = 1.0F;

    /**
     * Base damage of a plain shot. It is passed to the projectile, and the tooltip shows its
     * scaled value.
     */
    public static final float DAMAGE = 14.0F;

    private static final float SPEED = 2.4F;

    private static final float COOLDOWN = 70.0F;

    public static final float SPHERE_COST = 4.0F;

    public static final float SPHERE_DAMAGE = 26.0F;

    public static final double SPHERE_RADIUS = 3.0D;

    private static final float SPHERE_SPEED = 1.2F;

    private static final float SPHERE_COOLDOWN = 240.0F;

    /**
     * Charge length of a shot: it is passed to startCharging and shown in the tooltip.
     */
    public static final int SHOT_KEY = 2;

    /**
     * Length passed to the animation component for the shot pose.
     */
    private static final int SHOT_POSE = 6;

    /**
     * Charge length in sphere mode. It is also added to the sphere's max life, so the time spent
     * held is not taken from its flight.
     */
    public static final int SPHERE_KEY = 6;

    /**
     * Length passed to the animation component for the sphere pose.
     */
    private static final int SPHERE_POSE = 10;

    private static final int SPHERE_FLIGHT = 40;

    /**
     * Registers the core. The two description texts are given in the order of the Mode constants,
     * shot first and then sphere.
     */
    public static final RegistryObject<AbilityCore<MoltenShotAbility>> INSTANCE = MissingRegistry.registerAbility(
            "molten_shot", "Molten Shot", (id, name) -> {
                AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "The user spits a ball of molten metal. It damages what it hits and sets it on fire.",
                        null), ImmutablePair.of(
                        "The user spits a big, slow sphere of molten metal. It bursts where it lands, and every "
                                + "enemy around takes damage and catches fire.",
                        null));
                // AI users get a projectile goal capped at 20 blocks.
                return new AbilityCore.Builder<MoltenShotAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                        MoltenShotAbility::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/molten_shot.png"))
                        .setSourceType(SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core)
                                .setMaxDistance(20.0F)))
                        .build("inomissing");
            });

    // ---- state ----

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Starts in SHOT. Each mode change renames the ability and swaps its icon through
     * onModeChanged.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.SHOT)
            .addChangeModeEvent((entity, ability, mode) -> onModeChanged(entity, ability, mode));

    /**
     * Charge ticks keep the held sphere in place, and the charge's end fires the release.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent(this::holdSphere).addEndEvent((entity, ability) -> release(entity));

    /** The sphere held in front of the user while the cast charges. */
    @Nullable
    private GutsuMoltenShotProjectile held;

    /** The shot's metal, noted at press so the hit wears what it cost. */
    private GutsuMetal metal = GutsuMetal.IRON;

    public MoltenShotAbility(AbilityCore<MoltenShotAbility> core) {
        super(core);
        // The check calls cost() when it runs, so sphere mode needs 4 metal on hand and shot mode
        // needs 1.
        this.addCanUseCheck((entity, ability) -> GutsuHelper.needs(this.cost()).canUse(entity, ability));
        this.addComponents(this.animationComponent, this.castComponent, this.modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The mode at the moment of the call decides the price. onUseEvent charges it once per press.
     */
    private float cost() {
        return this.modeComponent.getCurrentMode() == Mode.SPHERE ? SPHERE_COST : COST;
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip data) {
        // Builds one tooltip page per mode, each with that mode's cooldown, charge, scaled damage
        // and cost. The sphere page adds its burst radius.
        ModeTooltips.pages(this, player, data, this.modeComponent,
                Mode::title,
                mode -> ModeTooltips.text("inomissing", "molten_shot", mode.ordinal()),
                mode -> mode == Mode.SHOT
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(SHOT_KEY),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                GutsuHelper.costTooltip(COST),
                                AkumaSourceTooltip.iconless() }
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(SPHERE_COOLDOWN),
                                ChargeComponent.getTooltip(SPHERE_KEY),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SPHERE_DAMAGE)),
                                RangeComponent.getTooltip((float) SPHERE_RADIUS, RangeComponent.RangeType.AOE),
                                GutsuHelper.costTooltip(SPHERE_COST),
                                AkumaSourceTooltip.iconless() });
    }

    // ---- cast ----

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Runs on the server only. A press while a charge is running is ignored, so metal is not
        // spent twice and no second sphere is spawned.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.castComponent.isCharging())
            return;
        boolean sphere = this.modeComponent.getCurrentMode() == Mode.SPHERE;
        // The metal type is read before spending. The shot keeps it for release, and the sphere
        // gets it at construction.
        GutsuMetal forged = GutsuHelper.metal(entity);
        // If the metal cannot be paid, nothing starts: no projectile, pose, charge or cooldown.
        if (!GutsuHelper.spend(entity, this.cost()))
            return;
        if (sphere) {
            this.held = new GutsuMoltenShotProjectile(MissingProjectiles.GUTSU_MOLTEN_SPHERE.get(),
                    level, entity, this, SPHERE_DAMAGE, forged)
                    .bursting(SPHERE_RADIUS, SPHERE_DAMAGE);
            // Example: a max life of L becomes L + 6, covering the six charge ticks the sphere
            // spends held.
            this.held.setMaxLife(this.held.getMaxLife() + SPHERE_KEY);
            // The sphere is placed before it is added, so it first appears in front of the user
            // and not at a default spot.
            this.hold(entity, this.held);
            level.m_7967_(this.held);
            this.animationComponent.start(entity, MissingAnimations.GUTSU_MOLTEN_SPHERE, SPHERE_POSE);
        } else {
            this.metal = forged;
            this.animationComponent.start(entity, MissingAnimations.GUTSU_MOLTEN_SHOT, SHOT_POSE);
        }
        // Starts the charge. Its end event is what throws or spawns the projectile.
        this.castComponent.startCharging(entity, sphere ? SPHERE_KEY : SHOT_KEY);
    }

    private void holdSphere(LivingEntity entity, IAbility ability) {
        GutsuMoltenShotProjectile ball = this.held;
        // Skips the tick in shot mode (no held sphere) and once the sphere has left the world or
        // died, for example by bursting early.
        if (ball == null || !ball.isAddedToWorld() || !ball.m_6084_())
            return;
        this.hold(entity, ball);
    }

    /** Ball-centred in front of the chest, at the body's turn. */
    private void hold(LivingEntity entity, GutsuMoltenShotProjectile ball) {
        // Built from the body's yaw with zero pitch, so the ball stays level when the user looks
        // up or down.
        Vec3 look = Vec3.m_82498_(0.0F, entity.m_146908_());
        // The point sits at 60% of the user's height, pushed forward by half of both widths plus a
        // quarter of the user's width. Example: with a user width of 0.6 and a ball width of 2.0,
        // that is 1.3 + 0.15 = 1.45 blocks ahead.
        Vec3 at = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.6D, 0.0D)
                .m_82549_(look.m_82490_((entity.m_20205_() + ball.m_20205_()) * 0.5D + entity.m_20205_() * 0.25D));
        // An entity's position is its bottom centre, so half the ball's height is taken off to
        // centre the ball on the point.
        ball.m_6034_(at.f_82479_, at.f_82480_ - ball.m_20206_() * 0.5D, at.f_82481_);
        // Velocity is zeroed each tick so the held ball does not drift between repositionings.
        ball.m_20256_(Vec3.f_82478_);
        ball.m_146922_(entity.m_146908_());
        ball.m_146926_(0.0F);
    }

    /** The point the user is aiming the ball at: a target in sight, else the block looked at. */
    private static Vec3 aimed(LivingEntity entity) {
        // A fighter in sight within 48 blocks is aimed at by the centre of its box. Otherwise a
        // ray from the eyes, through block colliders with fluids ignored, gives the hit point, or
        // the ray's end if no block is hit.
        double range = 48.0D;
        LivingEntity target = AkumaAim.inSight(entity, (float) range, INSTANCE.get());
        if (target != null)
            return target.m_20191_().m_82399_();
        Vec3 eye = entity.m_146892_();
        Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, range)));
        return entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity)).m_82450_();
    }

    /**
     * The field is cleared first, so later charge ticks find no sphere and the next press starts
     * from a clean state.
     */
    private void release(LivingEntity entity) {
        GutsuMoltenShotProjectile held = this.held;
        this.held = null;
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // If the user died during the charge, the sphere is discarded and no cooldown or mode
        // change happens.
        if (!entity.m_6084_()) {
            if (held != null)
                held.m_146870_();
            return;
        }
        // A sphere that burst or expired ends the cast here, with no throw, cooldown or mode
        // cycle, though its metal was already spent.
        if (held != null && !held.m_6084_())
            return; // It burst or expired while the cast ran down - nothing to send.
        // Shot mode builds its projectile only now, using the metal noted at press.
        GutsuMoltenShotProjectile ball = held != null ? held
                : new GutsuMoltenShotProjectile(MissingProjectiles.GUTSU_MOLTEN_SHOT.get(),
                        level, entity, this, DAMAGE, this.metal);
        if (held != null) {
            // Aims from the sphere's centre to the aimed point, with no spread, at SPHERE_SPEED.
            Vec3 to = aimed(entity).m_82546_(ball.m_20191_().m_82399_());
            ball.m_6686_(to.f_82479_, to.f_82480_, to.f_82481_, SPHERE_SPEED, 0.0F);
        } else {
            // The shot follows the user's pitch and yaw, with no spread, at SPEED.
            ball.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, 0.0F);
        }
        // The sphere has been in the world since the press, so only a new shot is added here.
        if (held == null)
            level.m_7967_(ball);
        // The sphere splashes 16 particles at its own position with spread 0.3. The shot splashes
        // 6 particles 0.8 blocks ahead of the eyes with spread 0.1.
        GutsuHelper.splash(level, held != null ? ball.m_20182_()
                : entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.8D)), ball.metal(),
                held != null ? 16 : 6, held != null ? 0.3D : 0.1D);
        // The sphere uses a lower pitch, 0.4 against 0.6 for the shot.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS,
                1.2F, held != null ? 0.4F : 0.6F);
        // The cooldown matches the mode that was actually released: 240 for the sphere, 70 for the
        // shot.
        this.cooldownComponent.startCooldown(entity, held != null ? SPHERE_COOLDOWN : COOLDOWN);
        // Players switch modes themselves. Other users alternate after every completed release.
        if (!(entity instanceof Player))
            this.modeComponent.setNextInCycle(entity);
    }

    private boolean onModeChanged(LivingEntity entity, IAbility ability, Mode nextMode) {
        // The shown name and icon follow the new mode.
        this.setDisplayName(nextMode.title());
        this.setDisplayIcon(nextMode.icon());
        return true;
    }

    // ---- modes ----

    public enum Mode {
        /**
         * With no localized name, SHOT uses the key ability.inomissing.molten_shot. SPHERE
         * registers its own name and uses the key that registration returns.
         */
        SHOT("molten_shot", null),
        SPHERE("molten_sphere", "Molten Sphere");

        private final String id;
        private final Component title;

        private Mode(String id, @Nullable String localizedName) {
            this.id = id;
            this.title = Component.m_237115_(localizedName == null ? "ability." + "inomissing" + "." + id
                    : MissingRegistry.registerAbilityName(id, localizedName));
        }

        Component title() {
            return this.title;
        }

        @Nullable
        ResourceLocation icon() {
            // SHOT (ordinal 0) gives a null icon. SPHERE gives
            // textures/abilities/molten_sphere.png under the inomissing namespace.
            return this.ordinal() == 0 ? null
                    : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
