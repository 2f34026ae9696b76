/*
 * Runs an awakened area ability as a chain of timed components: using it starts a 5-tick charge
 * with a pose animation, a completed charge opens a continuous gallery at the spot where the user
 * stood, and ending that gallery starts the cooldown and may varnish everyone inside. Each server
 * tick of the gallery looks up the targets inside the area, refreshes an exhibited effect on them
 * and counts their ticks in the shown map until they are hung in a mural. The fields level,
 * ground, centre, ticks, lastTick, pressed and shown are set in onStart, read by onTick and
 * within, and cleared or consumed in onEnd.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.AtoGaleriaEntity;
import com.garrezo.inomissing.entities.AtoSculptureEntity;
import com.garrezo.inomissing.entities.MuralEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * An art gallery around the user. Enemies in it are slowed and deal less damage, and those who stay in it too long are hung in a mural.
 * Using it again, or the end of the gallery, varnishes every enemy still standing in it.
 */
public class AtoNoGaleriaAbility extends Ability
{
    /**
     * The horizontal radius and the vertical half-height of the area; both pass through
     * SizeRule.reach before use, so the user's size scales them.
     */
    public static final float RADIUS = 24.0F;
    public static final double HEIGHT = 4.0D;

    /**
     * Durations are in ticks, and the tooltips divide them by 20: the gallery lasts 300 ticks (15
     * s), a target is hung after 100 ticks inside (5 s), and it is held for 80 ticks (4 s).
     */
    public static final int HOLD = 300;
    public static final int HUNG_AFTER = 100;
    public static final int HUNG_TICKS = 80;
    public static final float HUNG_DAMAGE = 5.0F;
    public static final float VARNISH = 40.0F;
    public static final float COOLDOWN = 1200.0F;

    /**
     * The exhibited effect is reapplied every 10 gallery ticks and lasts 25, so each refresh
     * overlaps the one before it and leaves no gap.
     */
    private static final int SHOWN_EVERY = 10;
    private static final int SHOWN_TICKS = 25;
    /**
     * The pose animation runs for 10 ticks, and the charge that opens the gallery ends at tick 5.
     * The tooltip shows this as POSE_TICKS / 2.
     */
    private static final int POSE_TICKS = 10;
    private static final int POSE_KEY = 5;

    private static final Component STAT_SPEED = MissingRegistry.stat("ato_no_galeria_speed", "Enemy Speed In It");
    private static final Component STAT_HURT = MissingRegistry.stat("ato_no_galeria_hurt", "Enemy Damage In It");
    private static final Component STAT_AFTER = MissingRegistry.stat("ato_no_galeria_after", "Hung After");
    private static final Component STAT_HUNG = MissingRegistry.stat("ato_no_galeria_hung", "Hung For");
    private static final Component STAT_VARNISH = MissingRegistry.stat("ato_no_galeria_varnish", "Varnish");

    public static final RegistryObject<AbilityCore<AtoNoGaleriaAbility>> INSTANCE = MissingRegistry.registerAbility("ato_no_galeria",
            "Ato no Galeria", (abilityId, registryName) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of(
                        "Awakened. The ground around where the user stands becomes an art gallery. Enemies in it are slower and deal less"
                                + " damage, and those who stay too long are hung in a mural, where they can't move and slowly die. At the end,"
                                + " or when used again, the varnish hurts all the enemies standing in it.",
                        null));

                return new AbilityCore.Builder(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, AtoNoGaleriaAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(POSE_TICKS / 2.0F),
                                ContinuousComponent.getTooltip(HOLD),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SPEED, -40).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HURT, -40).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_AFTER, HUNG_AFTER / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HUNG, HUNG_TICKS / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(20.0F)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_VARNISH, VARNISH).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setUnlockCheck(Awakened.afterAwakening(MissingItems.ATO_ATO_NO_MI))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/ato_no_galeria.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inomissing");
            });

    /**
     * The continuous component carries the gallery itself. The charge component carries the
     * opening stroke, and castGuard reports whether that charge completed.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onStroke);
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);

    /**
     * This is null whenever no gallery is open. onEnd clears it first, so a late call sees the
     * gallery as closed.
     */
    @Nullable private ServerLevel level;
    /** The gallery ground entity, kept alive while the ability runs. */
    @Nullable private AtoGaleriaEntity ground;
    /**
     * Fixed at the user's position when the gallery opens, so the area does not follow the user.
     */
    private Vec3 centre = Vec3.f_82478_;
    private int ticks;
    /**
     * Holds the game time of the last processed tick, so onTick does its work at most once per
     * game tick.
     */
    private long lastTick;
    /**
     * Set only by a second use. It makes onEnd varnish even when the gallery is closed early.
     */
    private boolean pressed;
    /**
     * Maps each target's UUID to the number of gallery ticks it has spent inside. The count is not
     * reset when the target leaves, so separate visits add up, and -1 marks a target that has
     * already been hung.
     */
    private final Map<UUID, Integer> shown = new HashMap<>();

    public AtoNoGaleriaAbility(AbilityCore<AtoNoGaleriaAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Using it again while the gallery is open ends it and applies the varnish; otherwise the stroke is drawn first.
        if (this.castComponent.isCharging())
        {
            return;
        }
        if (this.continuousComponent.isContinuous())
        {
            // The flag must be set before stopContinuity, because stopping runs onEnd at once and
            // onEnd reads it.
            this.pressed = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.animationComponent.start(entity, MissingAnimations.ATO_AIM_AND_STROKE, POSE_TICKS);
        this.castComponent.startCharging(entity, POSE_KEY);
    }

    private void onStroke(LivingEntity entity, IAbility ability)
    {
        // A finished stroke opens the gallery; an interrupted one only costs a partial cooldown.
        if (entity.m_9236_().m_5776_())
        {
            return;
        }
        // The awakening and fruit checks run again here because they may have changed during the
        // charge. On success the pending cooldown is cleared, so that onEnd can start the full one
        // later.
        if (this.castGuard.completed() && Awakened.isAwakened(entity) && AtoHelper.hasFruit(entity))
        {
            this.cooldownComponent.stopCooldown(entity);
            this.continuousComponent.startContinuity(entity, HOLD);
            return;
        }
        this.animationComponent.stop(entity);
        // A failed or interrupted stroke does not open the gallery. It starts only the partial
        // cooldown that castGuard derives from COOLDOWN.
        this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        this.level = entity.m_9236_() instanceof ServerLevel serverLevel ? serverLevel : null;
        this.pressed = false;
        if (this.level == null)
        {
            return;
        }
        // Per-gallery state is reset here, so counts and hung marks from an earlier gallery never
        // carry over.
        this.centre = entity.m_20182_();
        this.ticks = 0;
        this.lastTick = -1;
        this.shown.clear();

        // The ground entity gets the same scaled radius as the area test in within, so the visible
        // floor matches the area that takes effect.
        this.ground = new AtoGaleriaEntity(MissingProjectiles.ATO_GALERIA.get(), this.level, this.centre,
                (float) SizeRule.reach(entity, this.getCore(), RADIUS));
        this.ground.keep();
        this.level.m_7967_(this.ground);
        this.level.m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 2.0F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
        {
            return;
        }

        // The gallery closes early if the user changes level or loses awakening. This path does
        // not set pressed.
        if (this.level == null || entity.m_9236_() != this.level || !Awakened.isAwakened(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.level.m_46467_() == this.lastTick)
        {
            return;
        }
        this.lastTick = this.level.m_46467_();

        // Keep the ground alive.
        this.ground.keep();

        for (LivingEntity target : this.within(entity, this.level))
        {
            // Uses the gallery's own tick count, so refreshes land at ticks 0, 10, 20 and so on.
            // Targets that already carry the art effect get amplifier 1 instead of 0.
            if (this.ticks % SHOWN_EVERY == 0)
            {
                // Refreshed periodically; stronger on targets that are already art.
                target.m_147207_(new MobEffectInstance(MissingEffects.ATO_EXHIBITED.get(), SHOWN_TICKS,
                        target.m_21023_(MissingEffects.ART.get()) ? 1 : 0, false, false, true), entity);
            }
            // The merge adds 1 to a positive count but leaves -1 unchanged. A new target starts at
            // 1 and reaches 100 on its hundredth tick inside.
            int held = this.shown.merge(target.m_20148_(), 1, (a, b) -> a < 0 ? a : a + b);
            // An airborne target keeps counting past 100 and is hung on the first tick it is
            // inside and on the ground.
            if (held >= HUNG_AFTER && target.m_20096_())
            {
                // Hang the target in a mural; -1 marks it as already hung.
                this.shown.put(target.m_20148_(), -1);
                MuralEntity mural = new MuralEntity(MissingProjectiles.MURAL.get(), this.level, target, entity, this.getCore());
                mural.setDamagePerSecond(HUNG_DAMAGE);
                mural.setHold(HUNG_TICKS);
                this.level.m_7967_(mural);
                this.level.m_5594_(null, target.m_20183_(), SoundEvents.f_12176_, SoundSource.PLAYERS, 1.4F, 0.6F);
            }
        }

        this.ticks++;
    }

    private List<LivingEntity> within(LivingEntity entity, ServerLevel level)
    {
        // Both the radius and the height are scaled by the user's size on every call, so the area
        // tracks size changes while the gallery is open.
        double radius = SizeRule.reach(entity, this.getCore(), RADIUS);
        double height = SizeRule.reach(entity, this.getCore(), HEIGHT);
        // A box centred on centre that extends radius horizontally and height up and down. The
        // stream below then trims it to a circle.
        AABB aabb = new AABB(this.centre, this.centre).m_82377_(radius, height, radius);
        return AbilityContext.fixed(() -> AkumaAim.within(entity, aabb, this.getCore())).stream()
                .filter(target -> target.m_6084_())
                .filter(target -> !AkumaStates.soaked(target))
                // The user's own sculptures are left out.
                .filter(target -> !(target instanceof AtoSculptureEntity sculpture) || !entity.m_20148_().equals(sculpture.getOwnerId()))
                // Horizontal circle inside the box.
                .filter(target -> target.m_20182_().m_82546_(this.centre).m_165925_() <= radius * radius)
                .toList();
    }

    private void varnish(LivingEntity entity, ServerLevel level)
    {
        // Uses the same area test as the ticks, so the varnish hits only targets that are still
        // inside when the gallery ends.
        for (LivingEntity target : this.within(entity, level))
        {
            // Only targets standing on the ground are varnished.
            if (target.m_20096_() && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(VARNISH)))
            {
                // Shards appear only when hurtBurst reports a hit. They burst at 60% of the
                // target's height, 16 of them, scaled by the user's size.
                AtoParticles.shards(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6D, 0),
                        (float) SizeRule.reach(entity, this.getCore(), 1.0D), 16);
            }
        }
        // The varnish sound plays at the gallery centre even if no target was hit.
        level.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_,
                SoundEvents.f_144050_, SoundSource.PLAYERS, 2.0F, 0.6F);
    }

    /**
     * Ends the gallery if it is open; returns whether it was.
     */
    boolean undo(LivingEntity entity)
    {
        // Does nothing if no gallery is open. Closing it this way leaves pressed unset, so onEnd
        // varnishes only if the gallery was within 2 ticks of its full time.
        if (!this.continuousComponent.isContinuous())
        {
            return false;
        }
        this.continuousComponent.stopContinuity(entity);
        return true;
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // The cooldown starts when the gallery ends.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // The level is saved locally and the field cleared before anything else, so the gallery
        // counts as closed even on the early return below.
        ServerLevel level = this.level;
        this.level = null;
        if (this.ground != null)
        {
            this.ground.undo();
            this.ground = null;
        }

        // Varnishes after a second use, or when the gallery has run to within 2 ticks of its
        // threshold time (its natural end). Other endings, such as a change of level, loss of
        // awakening or undo before that point, skip the varnish.
        boolean choice = this.pressed || this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime() - 2;
        this.pressed = false;
        // Even when the varnish applies, it is skipped if the user is dead, in another level or no
        // longer awakened.
        if (level == null || !choice || !entity.m_6084_() || entity.m_9236_() != level || !Awakened.isAwakened(entity))
        {
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.ATO_FUKUGEN, 8);
        this.varnish(entity, level);
    }
}
