/*
 * Builds an awakened Devil Fruit ability that gathers nearby solid, exposed blocks into a puppet
 * body, which the user then wears as a morph for a limited time. A use starts a short charge; when
 * the charge ends, the server checks the conditions again and starts the continuous phase. onStart
 * builds a JakeNingyoEntity from the most common gathered block states and syncs its look and
 * health. While the puppet is worn, holding attack schedules delayed blows that hit a strip ahead,
 * and take lets the puppet absorb damage meant for the user. onEnd removes the morph and stats and
 * starts the full cooldown; if the ability was pressed again or the time ran out, it also bursts
 * outward. The puppet field and the shown health are the state shared by all of this, and shown is
 * written to NBT and drawn by the client gauge.
 */
package com.garrezo.inomissing.abilities.jakejake;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inomissing.entities.JakeNingyoEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.morphs.jakejake.JakeNingyoMorphInfo;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.NingyoLookPacket;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

public class NingyoAbility extends Ability {

    // Radius the blocks are gathered from.
    public static final float GATHERED = 8.0f;
    /**
     * Fewest gatherable blocks a cast needs, also used as the floor for puppet health; MOST caps
     * how many of the nearest permitted blocks around keeps.
     */
    public static final int LEAST = 6;
    public static final int MOST = 24;

    /**
     * Health per gathered block before size scaling, so 10 blocks give 10 * 4 = 40 at a body
     * factor of 1.
     */
    public static final float HEALTH_PER_BLOCK = 4.0f;

    // How long the puppet can be worn, in ticks.
    public static final int HOLD = 400;

    /**
     * Ticks between blows while attack is held; the tooltip shows this as 50 / 20 = 2.5 seconds.
     */
    public static final int EVERY = 50;

    // Damage of a single blow and of the final burst.
    public static final float DAMAGE = 7.0f;
    /**
     * The burst is dealt only by onEnd, and only when it decides to descend.
     */
    public static final float BURST = 14.0f;

    // Reach and half width of the strip a blow hits.
    public static final double REACH = 3.0;
    /**
     * Half width of the strip before size scaling; blow adds the user's half width to both this
     * and REACH.
     */
    private static final double WIDE = 0.6;
    /**
     * Horizontal radius of the end burst, scaled through SizeRule.reach; a target's half width
     * counts, so its edge inside the radius is enough.
     */
    public static final float BURST_RADIUS = 6.0f;

    /**
     * Full cooldown in ticks, started on every end; a cancelled charge gets only the charge
     * guard's share of it.
     */
    public static final float COOLDOWN = 1200.0f;

    // A brief gathering before the body stands up around the user.
    private static final int CAST = 10;

    private static final int HIGH = 3;

    /**
     * Horizontal knockback for every target that is hit; blows add 0.25 upward and the burst adds
     * 0.3.
     */
    private static final double PUSH = 0.7;

    // Movement penalty and step height while the puppet is worn.
    public static final double SLOWER = -0.15;
    private static final double STEP = 0.4;
    /**
     * Fixed modifier id handed to SizedStep.follow together with STEP.
     */
    private static final UUID STEP_ID = UUID.fromString("8c1d5f0e-2a6b-4e39-9b7f-61c04d8ea1b3");

    /**
     * Labels for the custom rows of the advanced tooltip built below.
     */
    private static final Component STAT_EVERY = MissingRegistry.stat("jake_ningyo_every", "A Blow Every");
    private static final Component STAT_HEALTH = MissingRegistry.stat("jake_ningyo_health", "Puppet Health per Block");
    private static final Component STAT_BLOCKS = MissingRegistry.stat("jake_ningyo_blocks", "Most Blocks");
    private static final Component STAT_BURST = MissingRegistry.stat("jake_ningyo_burst", "Burst");

    public static final RegistryObject<AbilityCore<NingyoAbility>> INSTANCE = MissingRegistry.registerAbility("jake_ningyo", "Jake Jake: Ningyo", (abilityId, abilityName) -> {
        Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                Pair.of("Awakened. The blocks around lend their shape to a big puppet that wears the " +
                        "user as its jacket. The user walks in it, attacking throws its heavy fists, " +
                        "and the hits they would take break the puppet instead. At the end, or when " +
                        "used again, it bursts into its blocks and hurts everyone close.", null));

        // Tooltip rows mirror the constants above; the blow damage is shown scaled through
        // scaledDamage, while the burst is shown as its raw value.
        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, NingyoAbility::new)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST),
                        ContinuousComponent.getTooltip(HOLD),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(3.0f, RangeComponent.RangeType.LINE),
                        (entity, ability) -> new AbilityStat.Builder(STAT_EVERY, EVERY / 20.0f)
                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_BURST, BURST).build().getStatDescription(),
                        RangeComponent.getTooltip(BURST_RADIUS, RangeComponent.RangeType.AOE),
                        (entity, ability) -> new AbilityStat.Builder(STAT_HEALTH, HEALTH_PER_BLOCK).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_BLOCKS, MOST).build().getStatDescription(),
                        ChangeStatsComponent.getTooltip(),
                        AkumaSourceTooltip.iconless()
                )
                .setUnlockCheck(Awakened.afterAwakening(MissingItems.JAKE_JAKE_NO_MI))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/jake_ningyo.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .build("inomissing");
    });

    /**
     * The worn phase; it is started by onGathered and stopped by a second use, take, leave or
     * onTick.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The cast phase: onGather shows particles on each charge tick, and onGathered decides whether
     * the puppet starts.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent(this::onGather).addEndEvent(this::onGathered);
    /**
     * Tells a completed charge from an interrupted one and sizes the partial cooldown in
     * onGathered.
     */
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);

    // The puppet body while it is worn.
    @Nullable
    private JakeNingyoEntity puppet;
    // Its health, the gauge and the save share.
    private float shown;
    // Where and when the puppet was raised, sent along with its look.
    private Vec3 start = Vec3.f_82478_;
    /**
     * Game time at onStart; look sends the ticks elapsed since then, never below zero.
     */
    private long startedAt;
    /**
     * Blows thrown during this use, resent in the look packet whenever a new blow starts.
     */
    private int blows;
    /**
     * Ticks until another blow may start; onStart sets it to 10 and each blow resets it to EVERY.
     */
    private int wait;
    /**
     * Countdown until a scheduled blow hits; -1 means no blow is pending.
     */
    private int lands;
    // The last tick acted on, so the same game tick is not handled twice.
    private long lastTick;
    // Whether the puppet was ended by using the ability again.
    private boolean pressed;

    public NingyoAbility(AbilityCore<NingyoAbility> core) {
        super(core);

        // While the modifiers are applied in wear, movement drops by 15% of the total, step height
        // rises and knockback resistance is set to 1.0.
        MorphStats.on(statsComponent, INSTANCE, "Jake Jake: Ningyo")
                .movementSpeed(SLOWER, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .stepHeight(STEP).knockbackResistance(1.0);
        SizedStep.follow(continuousComponent, STEP, STEP_ID, "Jake Jake: Ningyo step");

        this.addComponents(this.continuousComponent, this.dealDamageComponent,
                this.animationComponent, this.castComponent,
                this.statsComponent, this.morphComponent);
        // The health gauge is drawn only on the client, so it is added only there.
        if (this.isClientSide()) {
            this.addComponents(new GaugeComponent(this, this::drawHealth));
        }

        // Awakening is required for every use; ground is required only to start, so a press in
        // mid-air while the puppet is worn can still end it.
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck((entity, ability) -> this.continuousComponent.isContinuous()
                ? Result.success() : AbilityUseConditions.requiresOnGround(entity, ability));

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Returns the user's equipped copy of this ability only while it holds a puppet; a null
     * entity, a missing capability or a missing puppet gives null.
     */
    @Nullable
    public static NingyoAbility worn(@Nullable LivingEntity entity) {
        NingyoAbility ability = entity == null ? null
                : AbilityCapability.get(entity).map(data -> (NingyoAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
        return ability == null || ability.puppet == null ? null : ability;
    }

    @Nullable
    public JakeNingyoEntity body() {
        return this.puppet;
    }

    /**
     * Checks the morph rather than the puppet field, so it also answers where the field is null,
     * as on a client, which only wears the morph.
     */
    public static boolean isWorn(@Nullable LivingEntity entity) {
        return entity != null && MissingMorphs.JAKE_NINGYO.get().isActive(entity);
    }

    /**
     * A press during the charge is ignored, a press while the puppet is worn ends it, and only
     * after these two checks is a new start considered.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.castComponent.isCharging()) {
            return;
        }

        if (this.continuousComponent.isContinuous()) {
            // Using it again ends the puppet early with a burst.
            this.pressed = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // No puppet while riding; the server also refuses a second body.
        if (entity.m_20159_() || (!entity.m_9236_().m_5776_() && JakeHelper.wearsOne(entity))) {
            return;
        }

        // Checked before charging; a press that cannot succeed only gets a short cooldown.
        int status = entity.m_9236_().m_5776_() || room(entity) ? 1 : 0;
        if (entity.m_9236_().m_5776_()
                || status != 0 && around(entity).size() >= LEAST) {
            this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, CAST);
            this.castComponent.startCharging(entity, CAST);
            return;
        }

        // On the server, room with only 4 blocks gives the no_blocks message because 4 < LEAST,
        // while no room gives no_room whatever the count.
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_(status != 0
                    ? "ability.inomissing.jake.no_blocks" : "ability.inomissing.jake.no_room"), true);
        }
        // A failed press costs only the CAST length of 10 ticks instead of the full cooldown.
        this.cooldownComponent.startCooldown(entity, CAST);
    }

    /**
     * Whether the puppet's shape fits where the user stands.
     */
    private boolean room(LivingEntity entity) {
        // The puppet's size follows the user's size scaling.
        float factor = JakeNingyoMorphInfo.SIZE.f_20378_ / 1.8F;
        // Maps the user's raw scale into the puppet's own ratio and back: if the value read from
        // SIZE is 3.6, factor is 2, so a raw scale of 1 is passed as 2 and the result is divided
        // by 2 again.
        float size = SizeScale.real(entity, SizeScale.raw(entity) * factor) / factor;
        EntityDimensions shape = JakeNingyoMorphInfo.SIZE.m_20388_(size);
        // Tests whether the puppet's box, placed at the user's position and adjusted by 0.01, fits
        // in the level.
        return entity.m_9236_().m_45756_(entity, shape.m_20393_(entity.m_20182_()).m_82406_(0.01));
    }

    private List<BlockPos> around(LivingEntity entity) {
        // With no size scaling, radius 8 and above 3 give a 17 by 7 by 17 box of positions, which
        // is then cut to those within 8 blocks of the center.
        int radius = Mth.m_14107_(SizeRule.reach(entity, this.getCore(), GATHERED));
        int above = Mth.m_14107_(SizeRule.reach(entity, this.getCore(), REACH));
        BlockPos center = entity.m_20183_();
        List<BlockPos> blocks = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -above, -radius), center.m_7918_(radius, above, radius))) {
            if (pos.m_123331_(center) <= (double) radius * radius && gathers(entity, pos)) {
                // Keeps an immutable copy, because the positions from the box iteration are
                // reused.
                blocks.add(pos.m_7949_());
            }
        }
        // The body reaches for the nearest first, so the most it can raise is never filled with
        // the ones far across the area.
        blocks.sort(Comparator.comparingDouble(pos -> pos.m_123331_(center)));
        List<BlockPos> nearest = new ArrayList<>();
        for (BlockPos pos : blocks) {
            // Positions the protection check refuses are skipped and do not count toward MOST, so
            // the result holds at most 24 permitted blocks, nearest first.
            if (nearest.size() < MOST && AkumaProtection.canUseAbilityAt(entity.m_9236_(), pos, this.getCore())) {
                nearest.add(pos);
            }
        }
        return nearest;
    }

    private static boolean gathers(LivingEntity entity, BlockPos pos) {
        // Only plain full blocks without a block entity.
        BlockState state = entity.m_9236_().m_8055_(pos);
        if (state.m_60795_() || state.m_155947_() || state.m_60799_() != RenderShape.MODEL
                || !state.m_60804_(entity.m_9236_(), pos)) {
            return false;
        }
        // Only blocks with at least one exposed face.
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.m_121945_(direction);
            if (!entity.m_9236_().m_8055_(neighbor).m_60804_(entity.m_9236_(), neighbor)) {
                return true;
            }
        }
        // Fully enclosed blocks are left out.
        return false;
    }

    /**
     * Shows particles over the blocks being gathered while charging.
     */
    private void onGather(LivingEntity entity, IAbility ability) {
        // around is recomputed on every charge tick, so blocks that change during the cast change
        // the particles; each block shows particles on about one tick in four.
        Level level = entity.m_9236_();
        if (!(level instanceof ServerLevel server)) {
            return;
        }

        for (BlockPos pos : around(entity)) {
            if (server.f_46441_.m_188503_(4) == 0) {
                server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, server.m_8055_(pos)),
                        pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5, 3,
                        0.25, 0.1, 0.25, 0.1);
            }
        }
    }

    /**
     * Runs at the end of the charge and repeats every start check on the server, because the
     * client started charging unchecked and the world may have changed during the cast.
     */
    private void onGathered(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        if (this.castGuard.completed() && Awakened.isAwakened(entity) && !entity.m_20159_()
                && !JakeHelper.wearsOne(entity)
                && AkumaDevilFruits.hasFruit(entity, MissingItems.JAKE_JAKE_NO_MI.getId())
                && room(entity) && around(entity).size() >= LEAST) {
            // No cooldown while the puppet is worn; it starts when the puppet ends.
            this.cooldownComponent.stopCooldown(entity);
            // The fixed HOLD of 400 ticks becomes the threshold onEnd compares against when it
            // decides whether to burst.
            this.continuousComponent.startContinuity(entity, HOLD);
            return;
        }

        // A completed charge that found no room or too few blocks gets the short CAST cooldown,
        // while an interrupted charge gets the guard's partial share of COOLDOWN.
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, this.castGuard.completed() ? CAST
                : this.castGuard.partialCooldown(COOLDOWN));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Clears the previous use's state so that a stale press or puppet cannot carry over.
        this.pressed = false;
        this.puppet = null;
        // Stand up before the puppet forms around the user.
        entity.m_20124_(Pose.STANDING);

        Level level = entity.m_9236_();
        if (!(level instanceof ServerLevel server)) {
            // The clients only wear it.
            wear(entity);
            return;
        }

        // End any other morph first.
        endOtherForms(entity);

        // Counts the gathered blocks by block type, keeps the first state seen for each, and takes
        // up to five types by count, most common first; for example, 12 stone, 8 dirt and 2 gravel
        // give stone, dirt, gravel.
        List<BlockPos> blocks = around(entity);
        Map<Block, Integer> counts = new HashMap<>();
        Map<Block, BlockState> states = new HashMap<>();
        for (BlockPos pos : blocks) {
            BlockState state = server.m_8055_(pos);
            counts.merge(state.m_60734_(), 1, Integer::sum);
            states.putIfAbsent(state.m_60734_(), state);
        }
        List<BlockState> best = counts.entrySet().stream()
                .sorted(Map.Entry.<Block, Integer>comparingByValue().reversed())
                .limit(5).map(entry -> states.get(entry.getKey())).toList();

        // With 10 gathered blocks and a body factor of 1.5, the health passed is 10 * 4 * 1.5 =
        // 60; with only 3 blocks the LEAST floor gives 6 * 4 = 24 before the factor.
        JakeNingyoEntity body = new JakeNingyoEntity(MissingMobs.JAKE_NINGYO.get(), server);
        // Health grows with the blocks gathered and with the user's size.
        body.gather(entity, best, Math.max(LEAST, blocks.size()) * HEALTH_PER_BLOCK
                * AkumaSize.bodyFactor(entity, AkumaSize.Family.HEALTH));
        this.puppet = body;

        this.start = entity.m_20182_();
        this.startedAt = server.m_46467_();
        this.blows = 0;
        // A first blow may start 10 ticks after forming; lastTick at -1 lets the very first tick
        // through.
        this.wait = 10;
        this.lands = -1;
        this.lastTick = -1L;

        wear(entity);
        // showHealth copies the new body's health into shown and syncs it, then showLook sends the
        // blocks, age, start and blow count.
        showHealth(entity);
        showLook(entity);
        server.m_5594_(null, entity.m_20183_(), SoundEvents.f_144111_, SoundSource.PLAYERS, 2.0f, 0.6f);
    }

    /**
     * Used by both client and server starts; onEnd undoes the same two steps.
     */
    private void wear(LivingEntity entity) {
        this.morphComponent.startMorph(entity, MissingMorphs.JAKE_NINGYO.get());
        this.statsComponent.applyModifiers(entity);
    }

    /**
     * Stops the continuous phase of any other equipped ability that is currently morphed, so its
     * morph ends before this one starts.
     */
    private void endOtherForms(LivingEntity entity) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (IAbility other : data.getEquippedAbilities()) {
                if (other != this && other.getComponent(ModAbilityComponents.MORPH.get())
                        .map(MorphComponent::isMorphed).orElse(false)) {
                    other.getComponent(ModAbilityComponents.CONTINUOUS.get())
                            .ifPresent(continuous -> continuous.stopContinuity(entity));
                }
            }
        });
    }

    /**
     * Packs the entity id, the puppet's looks (empty once the puppet is gone), the elapsed ticks
     * and the blow count; startedAt 1000 read at game time 1040 sends 40.
     */
    private NingyoLookPacket look(LivingEntity entity) {
        return new NingyoLookPacket(entity.m_19879_(), this.puppet == null ? new int[0] : this.puppet.looks(),
                (int) Math.max(0, entity.m_9236_().m_46467_() - this.startedAt), this.start, this.blows);
    }

    private void showLook(LivingEntity entity) {
        // Goes to everyone tracking the user and to the user.
        MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), look(entity));
    }

    /**
     * Sends the puppet's look to a single player.
     */
    public void showLook(LivingEntity entity, ServerPlayer player) {
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), look(entity));
    }

    /**
     * Copies the puppet's health into the ability data and syncs it to the user's client.
     */
    private void showHealth(LivingEntity entity) {
        // Reads the body's health, or 0 once it is gone, so both the saved value and the gauge
        // drop to zero after the end.
        this.shown = this.puppet == null ? 0.0F : this.puppet.m_21223_();
        if (entity instanceof ServerPlayer player) {
            ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        if (!(level instanceof ServerLevel server)) {
            return;
        }

        // Ends once the puppet is gone, in another level, or the user is no longer awakened.
        if (this.puppet == null || this.puppet.m_9236_() != level || !Awakened.isAwakened(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Handle each game tick only once.
        if (server.m_46467_() == this.lastTick) {
            return;
        }
        this.lastTick = server.m_46467_();

        // wait counts down on every handled tick, even when attack is not held, so a blow is ready
        // as soon as it reaches zero.
        this.wait -= 1;
        // The post-decrement lets lands set to 6 reach zero on the seventh handled tick after it
        // is set; it then becomes -1, so blow runs once.
        if (this.lands >= 0 && this.lands-- == 0) {
            blow(entity, server);
            // A hit can end the puppet, and nothing more may happen to it after that.
            if (this.puppet == null) {
                return;
            }
        }
        // Only a player holding attack starts a blow; since wait resets to 50 while a blow lands
        // after 7 ticks, at most one blow is pending at a time.
        if (this.wait <= 0 && entity instanceof Player player && HeldInputs.isHeld(player, HeldInputs.Input.ATTACK)) {
            this.wait = EVERY;
            this.lands = 6;
            this.blows += 1;
            showLook(entity);
            server.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 1.2f, 0.5f);
        }
    }

    /**
     * Hits everything in a strip in front of the user.
     */
    private void blow(LivingEntity entity, ServerLevel level) {
        JakeNingyoEntity body = this.puppet;
        // The direction is built from yaw alone, so the strip stays flat whatever the pitch.
        Vec3 ahead = Vec3.m_82498_(0.0f, entity.m_146908_());
        // If SizeRule.reach returns the base values, a body 0.6 wide gives front 0.3 + 3 = 3.3 and
        // width 0.3 + 0.6 = 0.9.
        double front = entity.m_20205_() / 2.0 + SizeRule.reach(entity, this.getCore(), REACH);
        double width = entity.m_20205_() / 2.0 + SizeRule.reach(entity, this.getCore(), WIDE);
        boolean landed = false;
        for (LivingEntity target : near(entity, entity.m_20191_(), front)) {
            Vec3 direction = target.m_20182_().m_82546_(entity.m_20182_());
            // depth is the distance along the facing and across is the sideways distance, taken
            // from the dot and cross products with the unit facing vector in the horizontal plane.
            double depth = direction.f_82479_ * ahead.f_82479_ + direction.f_82481_ * ahead.f_82481_;
            double across = Math.abs(direction.f_82479_ * ahead.f_82481_ - direction.f_82481_ * ahead.f_82479_);
            // Count the target's half width.
            double halves = target.m_20205_() / 2.0;
            // Targets behind the user are skipped, and those ahead may overlap the strip by their
            // own half width: a target 0.6 wide at depth 3.5 fits a front of 3.3, because 3.5 -
            // 0.3 = 3.2.
            if (depth <= 0.0 || depth - halves > front || across - halves > width) {
                continue;
            }
            // A target the damage does not land on gets no push and does not count as landed.
            if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                continue;
            }
            landed = true;
            target.m_5997_(ahead.f_82479_ * PUSH, 0.25, ahead.f_82481_ * PUSH);
            target.f_19864_ = true;
            // The puppet may have ended while the hit was dealt.
            if (this.puppet == null) {
                return;
            }
        }

        // Particles appear where the puppet's arm would be: half the user's width plus one block
        // ahead and half the user's height up, using the first block look.
        Vec3 arm = entity.m_20182_().m_82549_(ahead.m_82490_(entity.m_20205_() / 2.0 + 1.0)).m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, body.look(0)),
                arm.f_82479_, arm.f_82480_, arm.f_82481_, 12, 0.4, 0.4, 0.4, 0.1);
        // A landed blow plays the hit sound quietly, and a miss plays a sound taken from the first
        // look block at twice the volume.
        level.m_5594_(null, entity.m_20183_(), landed
                ? SoundEvents.f_11668_ : body.look(0).m_60827_().m_56778_(), SoundSource.PLAYERS, landed ? 0.6f : 1.2f, 0.6f);
    }

    private List<LivingEntity> near(LivingEntity entity, AABB aabb, double reach) {
        // Widens the box by the reach sideways and by 0.5 vertically; callers still filter the
        // results by exact shape, since this box is only a coarse first pass.
        AABB wider = aabb.m_82377_(reach, 0.5, reach);
        return AbilityContext.fixed(() -> AkumaAim.within(entity, wider, this.getCore()));
    }

    /**
     * Lets the puppet take the damage meant for the user; the ability ends once it breaks.
     */
    public void take(LivingEntity entity, DamageSource source, float damage) {
        JakeNingyoEntity body = this.puppet;
        // The puppet is always the first to take it.
        if (body == null || !body.take(entity, source, damage) || this.puppet != body) {
            return;
        }

        // A break ends the ability, and onEnd bursts only on a press or a timeout, so a puppet
        // broken early does not burst.
        if (body.isBroken()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Only on the server does the surviving body crumble and the hurt animation packet go
            // out; the health sync that follows runs on either side.
            body.crumble(level, 10);
            level.m_7726_().m_8394_(entity, new ClientboundHurtAnimationPacket(entity));
        }
        showHealth(entity);
    }

    /**
     * The user steps out of the puppet.
     */
    public void leave(LivingEntity entity) {
        this.continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        JakeNingyoEntity body = this.puppet;
        // Cleared first so that worn, take and onTick see no puppet while the end runs, and a
        // repeated end finds body null and stops early.
        this.puppet = null;
        AABB spot = entity.m_20191_();

        this.morphComponent.stopMorph(entity);
        this.statsComponent.removeModifiers(entity);
        // The full cooldown starts on every end and on both sides, before the client returns.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        Level level = entity.m_9236_();
        if (level.m_5776_()) {
            return;
        }

        // Bursts only when used again or when the time ran out.
        boolean descend = this.pressed || this.continuousComponent.getContinueTime()
                >= this.continuousComponent.getThresholdTime() - 2.0f;
        // With a 400 tick threshold, a continue time of 398 or more counts as timed out and
        // bursts; pressed is then cleared so the next use starts unpressed.
        this.pressed = false;

        if (body == null) {
            return;
        }

        // With the puppet already null, these send a health of 0 and an empty look, so clients see
        // the puppet gone.
        showHealth(entity);
        showLook(entity);
        entity.f_19789_ = 0.0f;
        body.comeApart(entity);

        // There is no burst unless it was pressed or timed out, and none if the body is in another
        // level than the user.
        if (!descend || body.m_9236_() != entity.m_9236_()) {
            return;
        }
        double reach = SizeRule.reach(entity, this.getCore(), BURST_RADIUS);

        for (LivingEntity target : near(entity, spot, reach)) {
            // Only the horizontal offset is used, so height differences do not affect the burst's
            // reach.
            Vec3 out = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // Count the target's half width.
            double halves = target.m_20205_() / 2.0;
            // The range test comes first and the damage second, so a target almost exactly on the
            // user is still hurt but gets no push, because its offset cannot be normalised;
            // unscaled, a target 0.6 wide at 6.2 blocks counts, since 6.2 - 0.3 = 5.9.
            if (out.m_82553_() - halves > reach
                    || !AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(BURST))
                    || out.m_82556_() <= 1.0E-4) {
                continue;
            }
            Vec3 push = out.m_82541_().m_82490_(PUSH);
            target.m_5997_(push.f_82479_, 0.3, push.f_82481_);
            target.f_19864_ = true;
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 1.1f);
    }

    /**
     * Draws the shown health rounded, so 59.6 shows as 60, only during the worn phase; shown
     * reaches the client through the ability NBT packet sent by showHealth.
     */
    @OnlyIn(Dist.CLIENT)
    private void drawHealth(Player player, GuiGraphics graphics, int x, int y, NingyoAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            AkumaGauge.draw(this, graphics, x, y, "" + Math.round(this.shown), Color.WHITE.getRGB());
        }
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        // Only shown is written here; the puppet field is not.
        nbt.m_128350_("puppet", this.shown);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        // Reads back the value written under the same key by saveAdditional.
        this.shown = nbt.m_128457_("puppet");
    }
}
