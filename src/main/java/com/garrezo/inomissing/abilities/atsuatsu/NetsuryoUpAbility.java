/*
 * Raises the user's body heat to one of three AtsuHeat levels as a timed morph; the chosen level
 * sets the morph, the hold time, the melt reach and how far and how hard nearby entities are
 * burned. While the ability is active, the tick handler gives off steam, melts ice around the user
 * unless SlipperySlipperyAbility is sliding them, and scorches entities every 20 ticks. At TOP it
 * also turns stone underfoot into lava through a TemporaryBlocks group, which the end handler
 * removes. burnStriker and scorches are static and take the user as a parameter; burnStriker finds
 * the equipped instance itself through the ability capability. The level can only change while the
 * ability is not active.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class NetsuryoUpAbility extends MorphAbility {

    /**
     * Returned unchanged by getCooldownTicks, whatever the heat level.
     */
    private static final float COOLDOWN = 500;

    /**
     * Scorch radius around the user's bounding box: TOUCH is used at LOW and MID, and SCORCH only
     * at TOP.
     */
    private static final double TOUCH = 2.5;
    private static final double SCORCH = 4.0;
    private static final float SCORCH_DAMAGE = 2.0F;
    /**
     * Per activation, at most POOLS blocks become lava, and each needs STAND_TICKS consecutive
     * ticks over the same block; onEnd resets both counters.
     */
    private static final int POOLS = 12;
    private static final int STAND_TICKS = 20;
    /**
     * Fire values passed to the striker's and the target's fire setter; the tooltip shows them in
     * seconds.
     */
    private static final int LAYER_FIRE = 3;
    private static final int LAYER_TOP_FIRE = 5;
    private static final float LAYER_TOP_DAMAGE = 2.0F;
    private static final Component STAT_POWER = MissingRegistry.stat("technique_damage", "Other Abilities' Damage");
    private static final Component STAT_MELT = MissingRegistry.stat("melting_reach", "Melting");
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");
    private static final Component STAT_LAYER_FIRE = MissingRegistry.stat("atsu_layer_fire", "Burns Who Hits the User");
    private static final Component STAT_LAYER_DAMAGE = MissingRegistry.stat("atsu_layer_damage", "Damage to Who Hits the User");

    // Set while the counter-damage is dealt so that it does not trigger itself again.
    private static boolean answering;

    /**
     * Decides whether a nearby entity gets scorched. Anyone AkumaAim.mayFight accepts always
     * qualifies. Otherwise only a Player user at TOP may hit non-foes, after the exclusions below,
     * which is how allies burn at 10,000 degrees.
     */
    public static boolean scorches(LivingEntity user, LivingEntity target, AtsuHeat level) {
        if (AkumaAim.mayFight(user, target, INSTANCE.get())) {
            return true;
        }
        if (level != AtsuHeat.TOP || !(user instanceof Player)) {
            return false;
        }
        // Rules out the user itself, armor stands, targets failing the two entity checks, and
        // targets where AkumaProtection forbids this ability.
        if (target == user || !target.m_6084_() || target instanceof ArmorStand || target.m_20147_()
                || !AkumaProtection.canUseAbilityAt(target, INSTANCE.get())) {
            return false;
        }
        // An owned entity is spared when its non-null owner value differs from the user's; unowned
        // pets and the user's own pets can still burn.
        if (target instanceof OwnableEntity pet && pet.m_21805_() != null
                && !pet.m_21805_().equals(user.m_20148_())) {
            return false;
        }
        // A player target is spared if any of its three state checks holds, or if the user's check
        // against that player fails.
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_()
                || player.m_150110_().f_35934_ || !((Player) user).m_7099_(player))) {
            return false;
        }
        return true;
    }

    /**
     * Answers a hit on the user by setting the striker alight, and at TOP also damaging it. It
     * returns early while a counter-hit is already in progress and on any level that is not a
     * ServerLevel.
     */
    public static void burnStriker(LivingEntity user, DamageSource source) {
        if (answering || !(user.m_9236_() instanceof ServerLevel)) {
            return;
        }
        // The source's two entity accessors must both return the same LivingEntity, and the source
        // must be one of three DamageTypes. Any other kind of hit is ignored.
        if (!(source.m_7639_() instanceof LivingEntity striker) || source.m_7640_() != striker
                || !(source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_)
                || source.m_276093_(DamageTypes.f_268511_))) {
            return;
        }
        IAbilityData data = AbilityCapability.get(user).orElse(null);
        // The cast relies on the equipped ability for INSTANCE being a NetsuryoUpAbility. A user
        // without the capability, or without this ability equipped, gets null and no reaction.
        NetsuryoUpAbility ability = data == null ? null : (NetsuryoUpAbility) data.getEquippedAbility(INSTANCE.get());
        if (ability == null || !ability.isRaised()) {
            return;
        }
        if (!AkumaAim.mayFight(user, striker, INSTANCE.get())) {
            return;
        }
        boolean top = ability.getLevel() == AtsuHeat.TOP;
        // Fire is applied at every level once mayFight passes: 3 below TOP, 5 at TOP.
        striker.m_20254_(top ? LAYER_TOP_FIRE : LAYER_FIRE);
        // Extra damage is dealt only at TOP, and only when AkumaAbilityHelper.openFrames allows
        // hitting the striker now.
        if (!top || !AkumaAbilityHelper.openFrames(striker)) {
            return;
        }
        answering = true;
        // The finally block clears the flag even if hurt throws. Without it, burnStriker would
        // stay silenced for every user from then on.
        try {
            AkumaSize.hurt(user, ability, striker, TechniqueSource.of(user, INSTANCE.get()),
                    AkumaAbilityHelper.scaledDamage(LAYER_TOP_DAMAGE));
        } finally {
            answering = false;
        }
    }

    public static final RegistryObject<AbilityCore<NetsuryoUpAbility>> INSTANCE =
            MissingRegistry.registerAbility("netsuryo_up", "Netsuryo Up",
                    (name, displayName) -> {
                        Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                                new Pair[]{(Pair) ImmutablePair.of("The user raises their body heat to 3,000, 5,500 or 10,000 degrees. The hotter they are, the more their other abilities hurt and the further ice and snow melt around them, but the shorter it lasts.", null),
                                (Pair) ImmutablePair.of("Enemies standing close catch fire and so do the ones who hit the user with their hands or a weapon. At 10,000 degrees allies burn too, and the stone under the user's feet turns to lava for a while.", null)});
                        return (new AbilityCore.Builder<>(name, displayName,
                                AbilityCategory.DEVIL_FRUITS, NetsuryoUpAbility::new))
                                .addDescriptionLine(description)
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/netsuryo_up.png"))
                                .setSourceElement(SourceElement.FIRE)
                                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                                .build("inomissing");
                    });

    /**
     * The mode change is routed through onModeChange, which rejects it while the ability is
     * active, so the level stays fixed for a whole activation.
     */
    private final AltModeComponent<AtsuHeat> levelComponent = new AltModeComponent<>(this, AtsuHeat.class, AtsuHeat.LOW)
            .addChangeModeEvent((e, a, ol) -> this.onModeChange(e, a, ol));
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Opened lazily by the first lava placement and removed and nulled in onEnd; null means no
     * lava has been placed in this activation.
     */
    @Nullable
    private TemporaryBlocks.Group pools;
    /**
     * Lava blocks placed so far in this activation, capped at POOLS.
     */
    private int pooled;
    @Nullable
    private BlockPos standing;
    /**
     * Consecutive ticks the user has spent over the block in standing; reset to 0 whenever that
     * block changes.
     */
    private int stood;

    public NetsuryoUpAbility(AbilityCore<NetsuryoUpAbility> core) {
        super(core);
        this.addComponents(this.levelComponent, this.animationComponent);
        this.setDisplayName(AtsuHeat.LOW.displayName);
        // The start, tick and end handlers are attached to the inherited continuous component, so
        // onEnd's cleanup runs however the activation stops.
        this.continuousComponent.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    }

    public AtsuHeat getLevel() {
        return this.levelComponent.getCurrentMode();
    }

    public boolean isRaised() {
        return this.continuousComponent.isContinuous();
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip advancedTooltip) {
        // Builds one tooltip page per heat level. The damage lines and the SCORCH reach appear
        // only on the TOP page.
        ModeTooltips.pages(this, player, advancedTooltip, this.levelComponent, heat -> heat.displayName, ol -> ModeTooltips.text("inomissing", "netsuryo_up", new int[]{0, 1}), ol -> {
            boolean top = ol == AtsuHeat.TOP;
            List<AbilityDescriptionLine.IDescriptionLine> lines = new ArrayList<>();
            if (top) {
                lines.add(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(LAYER_TOP_DAMAGE)));
            }
            lines.add(RangeComponent.getTooltip((float) (top ? SCORCH : TOUCH), RangeComponent.RangeType.AOE));
            // The power bonus is shown as a percentage above 1: for example, a power of 1.25 gives
            // Math.round(0.25 * 100) = 25, shown as +25%.
            lines.add((user, ability) -> new AbilityStat.Builder(STAT_POWER, Math.round((ol.power - 1) * 100))
                    .withSign("+").withUnit(Component.m_237113_("%"))
                    .withBuff(true).build().getStatDescription());
            lines.add((user, ability) -> new AbilityStat.Builder(STAT_MELT, ol.melt)
                    .withBuff(true).build().getStatDescription());
            lines.add((user, ability) -> new AbilityStat.Builder(STAT_LAYER_FIRE, top ? LAYER_TOP_FIRE : LAYER_FIRE)
                    .withUnit(Component.m_237113_("s")).build().getStatDescription());
            if (top) {
                lines.add(SizeTooltips.damageLine(STAT_LAYER_DAMAGE, LAYER_TOP_DAMAGE));
            }
            // Integer division truncates, so 600 ticks shows as 30 s and 610 ticks also shows as
            // 30 s.
            lines.add((user, ability) -> new AbilityStat.Builder(STAT_TIME, ol.ticks / 20)
                    .withUnit(Component.m_237113_("s")).build().getStatDescription());
            return lines.toArray(new AbilityDescriptionLine.IDescriptionLine[0]);
        });
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // Non-player users choose their own level before the use event runs: TOP when the first
        // value is below a third of the second, otherwise MID, so they never start at LOW. This is
        // skipped while the ability is active, where onModeChange would reject the change anyway.
        if (!this.continuousComponent.isContinuous() && !entity.m_9236_().m_5776_() && !(entity instanceof Player)) {
            this.levelComponent.setMode(entity, entity.m_21223_() < entity.m_21233_() / 3 ? AtsuHeat.TOP : AtsuHeat.MID);
        }
        super.dispatchUseEvents(entity);
    }

    @Override
    public MorphInfo getTransformation() {
        MorphInfo info;
        switch (this.getLevel()) {
            case LOW -> info = MissingMorphs.ATSU_HEAT_LOW.get();
            case MID -> info = MissingMorphs.ATSU_HEAT_MID.get();
            case TOP -> info = MissingMorphs.ATSU_HEAT_TOP.get();
            // Cannot be reached while AtsuHeat has only the three constants handled above.
            default -> throw new IncompatibleClassChangeError();
        }

        return info;
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    /**
     * The same tick count also ends the activation in onTick, so a hotter level that has fewer
     * ticks lasts a shorter time.
     */
    public float getContinuityHoldTime() {
        return (float) this.getLevel().ticks;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, this.getLevel() == AtsuHeat.TOP ? MissingAnimations.NETSURYO_UP_TOP : MissingAnimations.NETSURYO_UP, 16);
        if (entity.m_9236_() instanceof ServerLevel world) {
            AtsuHelper.burst(world, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0), 30, 0.5);
            // Pitch rises by 0.2 per ordinal step of the level, starting at 0.6 for ordinal 0.
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.2F, 0.6F + 0.2F * this.getLevel().ordinal());
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }
        AtsuHeat heat = this.getLevel();
        int time = (int) this.continuousComponent.getContinueTime();
        // Stops the activation once the level's tick budget is used up, before any effect runs on
        // that tick.
        if (time >= heat.ticks) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (time % 4 == 0) {
            AtsuHelper.steam(world, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.8, 0.0), 1 + heat.ordinal(), 0.3);
        }
        // Melting runs every 10 ticks, but not while SlipperySlipperyAbility is sliding the user,
        // so the ice being slid on is kept.
        if (time % 10 == 0 && !SlipperySlipperyAbility.sliding(entity)) {
            AtsuHelper.melt(world, entity, entity.m_20183_(), heat.melt);
        }
        if (heat == AtsuHeat.TOP) {
            this.pool(world, entity);
        }
        // Scorching below runs once every 20 ticks; steam, melting and pooling above run at their
        // own rates.
        if (time % 20 != 0) {
            return;
        }
        double reach = heat == AtsuHeat.TOP ? SCORCH : TOUCH;
        for (LivingEntity target : world.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(reach), living -> scorches(entity, living, heat))) {
            target.m_20254_(LAYER_FIRE);
            if (heat == AtsuHeat.TOP) {
                // Velocity is saved before the hit and restored only if hurt reports success, so
                // TOP scorch damage does not knock the target away.
                Vec3 momentum = target.m_20184_();
                if (AkumaSize.hurt(entity, this, target, TechniqueSource.of(entity, INSTANCE.get()),
                        AkumaAbilityHelper.scaledDamage(SCORCH_DAMAGE))) {
                    target.m_20256_(momentum);
                }
            }
        }
    }

    private void pool(ServerLevel world, LivingEntity entity) {
        // Pooling stops when the entity check fails or once POOLS blocks have been placed in this
        // activation.
        if (!entity.m_20096_() || this.pooled >= POOLS) {
            return;
        }
        BlockPos underfoot = entity.m_20183_().m_7495_();
        // Example: stepping onto a new block sets stood to 0. Twenty more ticks on that block
        // bring it to 20, which passes the STAND_TICKS check; moving off the block starts the
        // count again.
        this.stood = underfoot.equals(this.standing) ? this.stood + 1 : 0;
        this.standing = underfoot;
        if (this.stood < STAND_TICKS) {
            return;
        }
        // The fluid state at the user's own position must pass its check before the block below
        // can change.
        if (!world.m_6425_(entity.m_20183_()).m_76178_()) {
            return;
        }
        // The block below must carry at least one of the three tags; after it turns to lava it
        // matches none, so the same spot is not converted twice.
        if (!world.m_8055_(underfoot).m_204336_(BlockTags.f_13061_) && !world.m_8055_(underfoot).m_204336_(Tags.Blocks.STONE) && !world.m_8055_(underfoot).m_204336_(Tags.Blocks.COBBLESTONE)) {
            return;
        }
        Direction[] directions = new Direction[]{Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

        // All five neighbours must pass the block-state check or already hold fluid of the tagged
        // kind; a single failure cancels the placement.
        for (Direction side : directions) {
            BlockPos near = underfoot.m_121945_(side);
            if (!world.m_8055_(near).m_60804_(world, near) && !world.m_6425_(near).m_205070_(FluidTags.f_13132_)) {
                return;
            }
        }
        if (this.pools == null) {
            this.pools = TemporaryBlocks.open(entity);
        }
        // The block is only set after the group accepts the position under AtsuHelper.meltRule, so
        // every lava block placed is tracked by the group that onEnd removes.
        if (this.pools.cut(entity, underfoot, AtsuHelper.meltRule())) {
            world.m_7731_(underfoot, Blocks.f_49991_.m_49966_(), 2);
            ++this.pooled;
            world.m_5594_(null, underfoot, SoundEvents.f_12032_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }
    }

    /**
     * Cleanup runs on every stop, whether by timeout or otherwise; it clears the pool group and
     * resets the counters so the next activation starts from zero.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.pools != null) {
            this.pools.remove();
            this.pools = null;
        }
        this.pooled = 0;
        this.standing = null;
        this.stood = 0;
        if (entity.m_9236_() instanceof ServerLevel world) {
            AtsuHelper.steam(world, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0), 20, 0.4);
        }
    }

    /**
     * Returning false rejects the change while the ability is active. When the change is accepted,
     * the display name follows the level that was passed in.
     */
    private boolean onModeChange(LivingEntity entity, IAbility ability, AtsuHeat ol) {
        if (this.continuousComponent.isContinuous()) {
            return false;
        }
        this.setDisplayName(ol.displayName);
        return true;
    }
}
