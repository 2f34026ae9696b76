/*
 * Lets a player with at least 300 knowledge cut a two-block Punk Records block out of their head,
 * take it back as an item, or remake it once it is gone. mayStart runs choose, which picks one of
 * three acts from the player's stored record and returns the message that blocks it, or null to
 * let the gesture cast begin. While the cast charges, working keeps the player still and aborts it
 * on a hit. cast then runs take or lay for the act that choose stored, so choose must run earlier
 * in the same use. laid, shared by lay and layAnywhere, writes the lower half, then the upper
 * half, then the record.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.inomissing.blocks.PunkRecordsBlock;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class NomiCutBrainAbility extends GestureCastAbility {

    public static final int CAST_TICKS = 100;
    /**
     * Full cooldown after a successful take or lay; failed or interrupted casts start a cooldown
     * of 10 instead.
     */
    public static final float COOLDOWN = 200;

    /**
     * Blocking messages that choose and lay show to the player instead of acting.
     */
    private static final Component NEEDS_MORE = NomiHelper.text("punk.needs_more",
            "Your brain is not big enough yet, cutting it needs 300 knowledge"),
            NO_ROOM = NomiHelper.text("punk.no_room", "Nowhere to place Punk Records in front of you"), IN_BAG = NomiHelper.text("punk.in_bag", "You hold Punk Records, place it");
    /**
     * Format keys: STANDS takes the block's x, y, z and dimension id, and WAIT takes whole
     * minutes.
     */
    private static final String STANDS = NomiHelper.key("punk.stands",
            "Punk Records stands at %s, %s, %s (%s), crouch and look at it to take it back"),
            WAIT = NomiHelper.key("punk.wait", "Punk Records can be remade in %s min");

    /**
     * CUT is the first cut, TAKE picks up a standing block, and REMAKE lays a new one after the
     * old one was lost.
     */
    private enum Act { CUT, TAKE, REMAKE }

    public static final RegistryObject<AbilityCore<NomiCutBrainAbility>> INSTANCE = MissingRegistry.registerAbility("nomi_cut_the_brain", "Cut the Brain",
            (name, title) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("At 300 knowledge, the user stands still and cuts off their swollen brain for half of their max health, which never kills them. "
                                + "It becomes Punk Records, a block placed in front of them, and an antenna links their head to it. All knowledge is kept. A hit stops them.", null),
                        Pair.of("If used while crouching and looking at their Punk Records, they take it back as an item only they can place. "
                                + "If it is broken or lost, they can remake it 20 minutes later. If they lose the fruit, it keeps their knowledge until they eat it again.", null));
                return new AbilityCore.Builder(name, title, AbilityCategory.DEVIL_FRUITS, NomiCutBrainAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST_TICKS), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_cut_the_brain.png"))
                        .build("inomissing");
            });

    /**
     * Written by choose whenever mayStart runs and read later by cast, so it carries the decision
     * across one use.
     */
    private Act act = Act.CUT;
    /**
     * The caster's f_19797_ when the cast started; working compares it with m_21213_ so only hits
     * taken since then interrupt the cast.
     */
    private int begun;

    public NomiCutBrainAbility(AbilityCore<NomiCutBrainAbility> core) {
        super(core, MissingAnimations.NOMI_CUT_BRAIN, CAST_TICKS, 100);
        this.castComponent.addStartEvent((entity, ability) -> this.begun = entity.f_19797_);
        this.castComponent.addTickEvent(this::working);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected boolean mayStart(LivingEntity entity) {
        // Only server players can use it; any other entity is always refused.
        if (entity instanceof ServerPlayer player) {
            var blocker = this.choose(player);
            // The reason is shown to the player, and the cast is refused whenever a reason exists.
            if (blocker != null) NomiHelper.tell(player, blocker, true);
            return blocker == null;
        }
        return false;
    }

    @Nullable
    private Component choose(ServerPlayer player) {
        var world = PunkRecords.of(player.f_8924_);
        var own = world.get(player.m_20148_());
        // No record means the brain was never cut: the player needs a knowledge value of at least
        // 300, and missing knowledge also refuses.
        if (own == null) {
            this.act = Act.CUT;
            var knowledge = NomiHelper.knowledge(player);
            if (knowledge == null || knowledge.getValue() < 300) return NEEDS_MORE;
        } else if (world.stands(player.f_8924_, own)) {
            this.act = Act.TAKE;
            return facing(player, own) ? null
                    : Component.m_237110_(STANDS, own.pos().m_123341_(), own.pos().m_123342_(), own.pos().m_123343_(), own.dimension().m_135782_().toString());
        } else {
            // The record exists but its block is gone. REMAKE is refused while the inventory still
            // holds this player's Punk Records item, or while the remake wait runs.
            this.act = Act.REMAKE;
            if (player.m_150109_().m_216874_(stack -> PunkRecords.holds(stack, player))) return IN_BAG;
            // For example, 1201 ticks left gives (1201 + 1199) / 1200 = 2 minutes, and exactly
            // 1200 ticks gives 1.
            var wait = PunkRecords.remakeLeft(player.f_8924_, own);
            // ticks left, rounded up to whole minutes
            if (wait > 0) return Component.m_237110_(WAIT, (wait + 1199) / 1200);
        }
        // Reached by CUT and REMAKE only; refused when neither spot that place tries is free.
        return place(player) == null ? NO_ROOM : null;
    }

    /**
     * True only when crouching, in the block's dimension, and a block ray trace at block reach
     * hits either the lower half or the block above it.
     */
    private static boolean facing(ServerPlayer player, PunkRecords.Brain own) {
        return player.m_6144_() && player.m_9236_().m_46472_() == own.dimension()
                && player.m_19907_(player.getBlockReach(), 1, false) instanceof BlockHitResult hit
                && hit.m_6662_() == HitResult.Type.BLOCK && (hit.m_82425_().equals(own.pos()) || hit.m_82425_().equals(own.pos().m_7494_()));
    }

    @Nullable
    private static BlockPos place(ServerPlayer player) {
        // Point straight ahead along the yaw, half the player's width plus one block away; a width
        // of 0.6 gives 1.3 blocks.
        var ahead = player.m_20182_().m_82549_(Vec3.m_82498_(0, player.m_146908_()).m_82490_(player.m_20205_() * 0.5 + 1));
        // The 0.01 lift keeps a height that sits exactly on a block boundary from rounding down
        // into the block below.
        var mouth = BlockPos.m_274561_(ahead.f_82479_, player.m_20186_() + 0.01, ahead.f_82481_);
        // Tries the block at foot height first, then the one above it, and gives null when neither
        // is free.
        for (var pos : new BlockPos[]{mouth, mouth.m_7494_()}) if (free(player, pos)) return pos;
        return null;
    }

    /**
     * The position must pass m_60795_ and PunkRecordsBlock.roomAbove, and the block's default
     * state must pass m_45752_ for both halves.
     */
    private static boolean free(ServerPlayer player, BlockPos pos) {
        var state = MissingBlocks.PUNK_RECORDS.get().m_49966_();
        return player.m_9236_().m_8055_(pos).m_60795_() && PunkRecordsBlock.roomAbove(player.m_9236_(), pos)
                && player.m_9236_().m_45752_(state, pos.m_7494_(), CollisionContext.m_82749_())
                && player.m_9236_().m_45752_(state, pos, CollisionContext.m_82749_());
    }

    /**
     * Runs on each charge tick of the cast.
     */
    private void working(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof ServerPlayer player)) return;
        // A hit since the cast began stops the animation and the charge and starts the short
        // cooldown of 10.
        if (player.m_21188_() != null && player.m_21213_() >= this.begun) {
            this.animationComponent.stop(player);
            this.castComponent.forceStopCharging(player);
            this.cooldownComponent.startCooldown(player, 10);
            return;
        }
        // A two-tick movement block, renewed each tick, and zeroed horizontal speed keep the
        // player in place; only downward vertical speed is kept, so they can fall but not rise.
        player.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false, false));
        player.m_20334_(0, Math.min(0, player.m_20184_().f_82480_), 0);
        player.f_19864_ = true;
        // Particles appear when the rounded charge time is a multiple of 10, at about head height.
        if (Math.round(this.castComponent.getChargeTime()) % 10 == 0) {
            NomiParticles.dust(player, player.m_20182_().m_82520_(0, player.m_20206_() * 0.95, 0), 0x9CD8FF, 0.8F, 2, 0.2, 0);
        }
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof ServerPlayer player)) return;
        // CUT and REMAKE both lay a block; only TAKE picks one up.
        var result = this.act == Act.TAKE ? this.take(player) : this.lay(player);
        this.cooldownComponent.startCooldown(player, result ? COOLDOWN : 10);
    }

    private boolean take(ServerPlayer player) {
        var world = PunkRecords.of(player.f_8924_);
        var own = world.get(player.m_20148_());
        // Conditions are checked again because the block or the player's aim may have changed
        // during the cast; false gives the short cooldown.
        if (own == null || !world.stands(player.f_8924_, own) || !facing(player, own)) return false;
        NomiSyringeAbility.give(player, world.take(player.m_284548_(), own));
        return true;
    }

    private boolean lay(ServerPlayer player) {
        var own = PunkRecords.of(player);
        // Refused if the record already counts as placed, in which case laid is not tried. The
        // spot is recomputed at cast time, so moving during the cast can change it.
        if (own != null && own.placed() || !laid(player, place(player))) {
            NomiHelper.tell(player, NO_ROOM, true);
            return false;
        }
        // Only the first cut costs health: half of max, floored at 1. With 20 max and 20 current
        // this leaves 10; with 6 current it leaves 1, not -4.
        if (own == null) player.m_21153_(Math.max(1, player.m_21223_() - player.m_21233_() * 0.5f));
        return true;
    }

    /**
     * Lays the block against the face of the aimed block when that spot is free, and otherwise in
     * front of the player as place decides.
     */
    static boolean layAnywhere(ServerPlayer player) {
        var aimed = player.m_19907_(player.getBlockReach(), 1, false) instanceof BlockHitResult hit && hit.m_6662_() == HitResult.Type.BLOCK
                ? hit.m_82425_().m_121945_(hit.m_82434_()) : null;
        return laid(player, aimed != null && free(player, aimed) ? aimed : place(player));
    }

    private static boolean laid(ServerPlayer player, @Nullable BlockPos pos) {
        var state = MissingBlocks.PUNK_RECORDS.get().facing(player.m_6350_());
        // Claim checks must allow both halves before anything is written; the lower half is set
        // with flag 2 and the AIR rule.
        if (pos == null || !ClaimEvents.allowed(player, pos, state) || !ClaimEvents.allowed(player, pos.m_7494_(), state)
                || !NuWorld.setBlockState(player, pos, state, 2, AIR)) return false;
        // If the upper half cannot be set, the lower half is removed again so no single half is
        // left in the world.
        if (!NuWorld.setBlockState(player, pos.m_7494_(),
                state.m_61124_(PunkRecordsBlock.HALF, DoubleBlockHalf.UPPER), 3, AIR)) {
            player.m_9236_().m_7471_(pos, false);
            return false;
        }
        // Read before placed records the block, because after that call PunkRecords.of(player) is
        // no longer null, which would hide a first cut.
        boolean first = PunkRecords.of(player) == null;
        PunkRecords.of(player.f_8924_).placed(player, player.m_284548_(), pos);
        if (first) NomiHelper.sendHead(player);
        player.m_9236_().m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.PLAYERS, 1, 1.2f);
        NomiParticles.ring(player, INSTANCE.get(), Vec3.m_82512_(pos), 0x9CD8FF, 1.6f, 6);
        return true;
    }

    /**
     * Placement protection rule built from the default AIR rule with the grief flag bypassed, and
     * used by laid for both halves.
     */
    private static final BlockProtectionRule AIR = new BlockProtectionRule.Builder(DefaultProtectionRules.AIR).setBypassGriefFlag().build();

}
