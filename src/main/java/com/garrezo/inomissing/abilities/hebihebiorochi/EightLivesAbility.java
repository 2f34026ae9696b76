package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.api.abilities.ExtraLivesAbility;
import com.garrezo.akumalib.api.abilities.TechniquePose;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.inomissing.util.MissingRegistry;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Eight Lives - a PASSIVE. The user has 8 heads; see {@link ExtraLivesAbility}
 * for the shared survival model. A lost head grows back on its own after
 * {@link #REGROW_TICKS}. It also holds the current head pose that the Orochi
 * techniques set.
 */
public class EightLivesAbility extends ExtraLivesAbility {
    /**
     * Head count passed to the base class as its maximum number of lives.
     */
    public static final int MAX_HEADS = 8;
    /** Each lost head leaves a quarter of your maximum health behind. */
    public static final float LIFE_SHARE = 0.25F;
    /** Spared ticks handed to {@link ExtraLivesAbility}. */
    public static final int SPARED_TICKS = 30;
    /** 4 minutes - a lost head grows back on its own. */
    public static final int REGROW_TICKS = 20 * 60 * 4;

    /**
     * Pose ids are written to NBT and synced, so renumbering them changes how saved or remote
     * poses read.
     */
    public static final int POSE_NONE = 0;
    public static final int POSE_BITE = 1;
    public static final int POSE_LONG = 2;
    public static final int POSE_DEVOUR = 3;
    public static final int POSE_STRIKE = 4;
    public static final int POSE_GUARD = 5;
    public static final int POSE_GRAB = 6;
    public static final int POSE_SWEEP = 7;

    public static final RegistryObject<AbilityCore<EightLivesAbility>> INSTANCE = MissingRegistry
            .registerAbility("eight_lives", "Eight Lives",
                    (id, name) -> {
                        var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                                new Pair[] { ImmutablePair.of("The user has 8 heads. A blow that would kill them cuts off a head instead and leaves "
                                                + "them with a quarter of their health, even in human form. With only 1 head left "
                                                + "the user dies normally",
                                        null),
                                ImmutablePair.of("A lost head grows back after 4 minutes. The user's abilities are stronger with more heads",
                                        null) });
                        return new AbilityCore.Builder<EightLivesAbility>(id, name,
                                AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, EightLivesAbility::new)
                                .addDescriptionLine(desc)
                                .setIcon(new ResourceLocation("inomissing",
                                        "textures/abilities/eight_lives.png"))
                                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                                .build("inomissing");
                    });

    /** World tick at which the next missing head grows back; Long.MAX when full. */
    private long growAt = Long.MAX_VALUE;
    /** The current head pose. */
    private final TechniquePose pose = new TechniquePose();

    public EightLivesAbility(AbilityCore<EightLivesAbility> core) {
        // The strings name the base class's count and loss-time keys; renaming them breaks saved
        // data.
        super(core, MAX_HEADS, "heads", "lostAt", SPARED_TICKS);
        // Head regrowth runs on every passive tick.
        this.addDuringPassiveEvent(this::everyTick);
    }

    /** Which pose the heads are in now (POSE_* constants). */
    public int pose() { return this.pose.pose(); }

    /** When the current pose started. */
    public long poseAt() { return this.pose.at(); }

    /** How long the current pose lasts, in ticks. */
    public int poseTicks() { return this.pose.ticks(); }

    /** Ticks until the next lost head grows back; -1 when full or not yet armed. */
    public int nextRegrowth(long now) {
        // Not yet armed means a head is missing but everyTick has not yet set growAt.
        if (count() >= MAX_HEADS || this.growAt == Long.MAX_VALUE) return -1;
        // Clamped at 0, so a timer that is due but not yet processed shows 0 rather than a
        // negative number.
        return (int) Math.max(0L, this.growAt - now);
    }

    /** Set the head pose for {@code ticks}; techniques call this as they start. */
    public void pose(LivingEntity entity, int pose, int ticks) {
        this.pose.start(entity, pose, ticks);
        sync(entity);
    }

    /** End the pose early (when its technique finishes); no-op if it was replaced. */
    public void endPose(LivingEntity entity, int pose) {
        if (this.pose.end(entity, pose)) sync(entity);
    }

    @Override
    protected void onLifeLost(LivingEntity entity, long now) {
        // Only the first lost head arms the regrowth timer; heads already
        // regrowing keep their schedule.
        if (this.growAt == Long.MAX_VALUE) this.growAt = now + REGROW_TICKS;
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12313_, SoundSource.PLAYERS, 1F, 0.5F);
        // Particles can only be sent from a server level; the sound call runs on either side.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
                    entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.9D, entity.m_20189_(),
                    30, 0.4D, 0.3D, 0.4D, 0.1D);
        }
    }

    /** Regrow one head every REGROW_TICKS, on the server only. */
    private void everyTick(LivingEntity entity) {
        if (entity.m_9236_().f_46443_) return;
        long now = entity.m_9236_().m_46467_();

        // A full count disarms the timer, so it never fires while nothing is missing.
        if (count() >= MAX_HEADS) {
            this.growAt = Long.MAX_VALUE;
            return;
        }
        // Covers heads lost with no onLifeLost call, for example a count set directly, by arming a
        // fresh timer.
        if (this.growAt == Long.MAX_VALUE) {
            this.growAt = now + REGROW_TICKS;
            sync(entity);
            return;
        }
        // Comparing against world time means the timer keeps running while the ability is not
        // ticking, for example offline.
        if (now < this.growAt) return;

        // catch up on every head due, then re-arm - capped at MAX so a long
        // absence can never over-grow past 8
        int heads = count();
        long due = this.growAt;
        // Each head due adds one REGROW_TICKS step. For example, 10000 ticks past growAt gives 3
        // heads (4800 each), and the next is due at growAt + 14400.
        while (heads < MAX_HEADS && now >= due) {
            heads++;
            due += REGROW_TICKS;
        }
        setValue(entity, heads);
        // Keeping due as the next time, not now + REGROW_TICKS, carries over any leftover
        // progress.
        this.growAt = heads >= MAX_HEADS ? Long.MAX_VALUE : due;
        sync(entity);
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_11772_, SoundSource.PLAYERS, 0.8F, 0.7F);
    }

    @Override
    protected void onReset(LivingEntity entity) {
        this.growAt = Long.MAX_VALUE;
        // Resetting also drops the pose, so no stale animation survives the reset.
        this.pose.clear();
    }

    // --- gauge: the heads drawn as little pips above the bar ---

    @Override
    protected int gaugeColour() {
        // Red warns that the next lethal blow kills the user.
        return count() <= 1 ? LAST : Color.WHITE.getRGB();
    }

    private static final int LAST = new Color(232, 60, 60).getRGB();
    private static final int LIVE = new Color(124, 172, 56).getRGB();
    private static final int EMPTY = new Color(34, 34, 38).getRGB();
    private static final int FRAME = new Color(0, 0, 0).getRGB();

    @Override
    @OnlyIn(Dist.CLIENT)
    protected void drawGauge(Player player, GuiGraphics graphics, int left, int top) {
        // The gauge works from world time read on the client, which is the same clock everyTick
        // uses on the server.
        AkumaGauge.draw(this, graphics, left, top, withWait(nextRegrowth(player.m_9236_().m_46467_())),
                gaugeColour());

        // 8 pips, filled up to the current count - sat just above the bar
        int heads = count();
        int y = top - 12;
        // The frame spans 8 pips of 4 pixels each, from left-1 to left+32, plus a one-pixel
        // border.
        graphics.m_280509_(left - 1, y - 1, left + 32, y + 5, FRAME);
        for (int i = 0; i < MAX_HEADS; i++) {
            graphics.m_280509_(left + i * 4, y, left + i * 4 + 3, y + 4,
                    i < heads ? LIVE : EMPTY);
        }
    }

    // --- persistence: the regrowth timer, on top of the base head count ---

    @Override
    public void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        // growAt is absolute world time, so it stays valid across saves in the same world.
        tag.m_128356_("growAt", this.growAt);
        this.pose.save(tag);
    }

    @Override
    public void loadAdditional(CompoundTag tag) {
        super.loadAdditional(tag);
        // A missing key, as in older saves, loads as disarmed; everyTick then arms it again if
        // heads are missing.
        this.growAt = tag.m_128441_("growAt") ? tag.m_128454_("growAt") : Long.MAX_VALUE;
        this.pose.load(tag);
    }
}
