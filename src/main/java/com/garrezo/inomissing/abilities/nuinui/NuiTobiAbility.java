/*
 * Runs a two-way reel toward a block: a use picks an anchor point, draws a thread to it and starts
 * a continuous phase, and a second use while that phase runs ends it early. For players the anchor
 * is the block hit by a look ray; a Mob uses the ground near its target. Each tick sets the
 * caster's motion toward the anchor on whichever side owns that motion, and the server stops the
 * phase once the caster is close enough. On end, the server grants a soft fall keyed by
 * SOFT_UNTIL, which NuiTobiEvents cancels, then closes the thread, clears the anchor and starts
 * the cooldown.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.util.ServerAim;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.network.NuiLookPacket;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.SoftFalls;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Nui Tobi: throws a needle at the looked-at block and reels the user along the thread
 * to it. The fall right after is softened; using it again lets go.
 */
public class NuiTobiAbility extends Ability
{
    private static final double NPC_NEAR = 6.0D;
    private static final double REACH = 24.0D;
    private static final double PULL_SPEED = 1.4D;
    private static final int PULL_TICKS = 30;
    private static final double AWAKENED_REACH = 48.0D;
    private static final int AWAKENED_PULL_TICKS = 40;
    private static final double ARRIVED = 1.6D;
    private static final float COOLDOWN = 160.0F;
    /**
     * Shared key between SoftFalls.grant in onEnd and SoftFalls.use in NuiTobiEvents, so both must
     * read the same value.
     */
    static final String SOFT_UNTIL = "inomissing_nui_tobi_soft_until";

    public static final RegistryObject<AbilityCore<NuiTobiAbility>> INSTANCE = MissingRegistry.registerAbility("nui_tobi",
            "Nui Tobi", (abilityCoreKey, builder) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityCoreKey,
                        Pair.of("Throws a needle and thread at the block the user is looking at, then the thread pulls the user to it. The fall right after does no damage. Using it again lets go.", null));

                return new AbilityCore.Builder(abilityCoreKey, builder, AbilityCategory.DEVIL_FRUITS, NuiTobiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                Awakened.either(RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                        RangeComponent.getTooltip((float) AWAKENED_REACH, RangeComponent.RangeType.LINE)))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nui_tobi.png"))
                        .addGoalWrapper((entity, abilityCore) -> new OneShotGoals.CloseMelee<>(entity, abilityCore).setActivationDistance(22.0F))
                        .build("inomissing");
            });

    /**
     * The true flag and both events tie the pull's life to this component: onTick runs while it is
     * continuous and onEnd runs however it stops, whether by timeout, arrival or a second use.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Set by onUseEvent, read by onTick, and cleared in onEnd, so a null anchor means there is
     * nothing to pull toward.
     */
    @Nullable private Vec3 anchor;
    /**
     * Id of the drawn line; only set on the side where m_5776_ is false, and onEnd closes and
     * nulls it so it is closed once.
     */
    @Nullable private UUID thread;
    /**
     * Counts server ticks since the use began; reset to 0 on each new pull.
     */
    private int ticks;

    public NuiTobiAbility(AbilityCore<NuiTobiAbility> core)
    {
        super(core);

        // Use is allowed for any non-Mob, while the pull is running so a second use can let go,
        // whenever m_5776_ is true (the same call onTick treats as the client), or when surface
        // finds a point; a Mob with no point to reel to is refused.
        this.addCanUseCheck((player, ability) -> !(player instanceof Mob)
                || this.continuousComponent.isContinuous()
                || player.m_9236_().m_5776_() || surface(player) != null
                ? Result.success() : Result.fail(null));
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The point to reel to: for a mob the ground under its target, for anyone else the
     * block hit by the look ray; null when there is none.
     */
    @Nullable
    private static Vec3 surface(LivingEntity caster)
    {
        // Mobs don't aim with a look ray; NpcTargets picks a ground point using NPC_NEAR 6 and
        // REACH 24.
        if (caster instanceof Mob mob)
            return NpcTargets.groundUnderTarget(mob, NPC_NEAR, REACH);

        Vec3 eye = caster.m_146892_();
        // The ray starts at the eye and runs along the look vector for a length from SizeRule.aim,
        // based on REACH 24 or AWAKENED_REACH 48 when awakened. Fluids are ignored and only
        // collider shapes stop it.
        BlockHitResult hit = caster.m_9236_().m_45547_(new ClipContext(eye,
                eye.m_82549_(caster.m_20154_().m_82490_(SizeRule.aim(caster, Awakened.isAwakened(caster) ? AWAKENED_REACH : REACH))),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // A ray that ends in air gives a miss, which becomes null, so no pull starts.
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : null;
    }

    private void onUseEvent(LivingEntity caster, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            // Second use lets go.
            this.continuousComponent.stopContinuity(caster);
            return;
        }

        Vec3 surface = surface(caster);
        if (surface == null)
        {
            // The message is only sent to players, and only where m_5776_ is false, so it is not
            // sent twice.
            if (caster instanceof Player player && !caster.m_9236_().m_5776_())
                player.m_5661_(Component.m_237115_("ability.inomissing.nui_tobi.no_block"), true);

            // A failed throw still costs a short cooldown of 10 instead of the full COOLDOWN 160,
            // which stops the use from being spammed.
            this.cooldownComponent.startCooldown(caster, 10.0F);
            return;
        }

        this.anchor = surface;
        this.ticks = 0;

        // The pull lasts 30 ticks, or 40 when awakened; this one value sets the animation, the
        // continuity limit and the look packet's time of 40 or 50.
        int animationTicks = Awakened.pick(caster, PULL_TICKS, AWAKENED_PULL_TICKS);

        if (!caster.m_9236_().m_5776_())
        {
            if (caster.m_20159_())
                caster.m_8127_();

            // The visible thread from the hand to the anchor point.
            this.thread = AkumaLines.open(caster.m_9236_(), LineAnchor.hand(caster),
                    LineAnchor.point(surface), NuiHelper.sized(NuiHelper.THREAD, caster));
            NuiHelper.look(caster, new NuiLookPacket(
                    0, 4, caster.m_19879_(), -1,
                    animationTicks + 10, 0, SizeScale.get(caster),
                    surface, surface.m_82546_(caster.m_146892_())));
            caster.m_9236_().m_5594_(null, caster.m_20183_(), SoundEvents.f_11687_,
                    SoundSource.PLAYERS, 0.6F, 1.8F);
        }

        this.animationComponent.start(caster, MissingAnimations.NUI_TOBI_PULL, animationTicks);
        ServerAim.tell(caster, this);
        // Continuity is started last, after anchor and ticks are set, because onTick reads both
        // from the very first tick.
        this.continuousComponent.startContinuity(caster, animationTicks);
    }

    @Override
    public void saveAdditional(CompoundTag nbt)
    {
        // Only the anchor is stored; the thread id and the tick count are not written.
        ServerAim.write(nbt, "anchor", this.anchor);
    }

    @Override
    public void loadAdditional(CompoundTag nbt)
    {
        Vec3 saved = ServerAim.read(nbt, "anchor");
        // A missing or unreadable saved anchor leaves the current value alone, so loading never
        // clears a pull that is already running.
        if (saved != null) this.anchor = saved;
    }

    private void onTick(LivingEntity caster, IAbility ability)
    {
        boolean client = caster.m_9236_().m_5776_();
        // Movement is driven where the entity's motion is owned: the client for players,
        // the server for everything else.
        boolean drives = caster instanceof Player ? client : !client;
        if (client && !drives)
            return;

        if (this.anchor == null)
            return;

        // Reset every tick so the fall built up while being pulled is not carried over.
        caster.f_19789_ = 0.0F;

        // Measured from the eye point, the same origin surface used, so arrival is judged between
        // the eye and the anchor.
        Vec3 toward = this.anchor.m_82546_(caster.m_146892_());

        if (drives && toward.m_82556_() > 0.001D)
        {
            // The speed is at least PULL_SPEED 1.4, raised by SizeRule for big casters, but never
            // more than the remaining distance, so one tick can't overshoot; with 0.9 left the
            // step is 0.9. The motion is replaced, not added to, so gravity and momentum don't
            // build up.
            double speed = Math.min(Math.max(PULL_SPEED, SizeRule.reach(caster, INSTANCE.get(), PULL_SPEED)), toward.m_82553_());
            caster.m_20256_(toward.m_82541_().m_82490_(speed));
            // Non-players need their new motion synced to clients.
            caster.f_19864_ = !(caster instanceof Player);
        }

        if (client)
            return;

        // Stop once the caster has reached the anchor.
        this.ticks++;
        if (this.ticks > 2 && toward.m_82553_() < SizeRule.reach(caster, INSTANCE.get(), ARRIVED))
            this.continuousComponent.stopContinuity(caster);
    }

    private void onEnd(LivingEntity caster, IAbility ability)
    {
        this.animationComponent.stop(caster);
        // Reset once more so a pull that ends in mid-air starts its drop with no fall already
        // stored.
        caster.f_19789_ = 0.0F;

        if (!caster.m_9236_().m_5776_())
        {
            // Granted on every end, including a let-go by second use, so the drop that follows is
            // covered.
            SoftFalls.grant(caster, SOFT_UNTIL);

            if (this.thread != null)
            {
                AkumaLines.close(caster.m_9236_(), this.thread);
                this.thread = null;
                NuiHelper.look(caster, 2, 4, -1, 0, 0, 1.0F);
            }
        }

        // Cleared on both sides so a late tick can't pull toward an old point.
        this.anchor = null;
        // The full cooldown starts however the pull ends, including a voluntary release.
        this.cooldownComponent.startCooldown(caster, COOLDOWN);
    }
}
