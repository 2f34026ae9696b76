/*
 * Summons the user's soul sword as a continuous ability. On start it spends a soul under the
 * sword's slot and records the world time under CALL. A player then gets the sword item in the
 * main hand, and other entities get a flying sword entity. letGo and takeBack move the sword
 * between hand and flight through the user's equipped instance, which holds the flying entity in
 * `flying`. Every fifth server tick the ability checks that the sword still exists and ends it if
 * not. fuse and unfuse hand the sword over to a fusion and bring it back, and onEnd removes every
 * copy, releases the soul and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.SoulHomieEntity;
import com.garrezo.inomissing.entities.SoulSwordEntity;
import com.garrezo.inomissing.entities.SoulThundercloudEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.items.SoulSwordItem;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

/**
 * A piece of the user's soul, put into a sword. Summoned in hand, or flying. When it is destroyed,
 * the soul comes back one minute later.
 */
public class SoulSwordAbility extends Ability implements MiseryAbility.Fusing
{
    /**
     * Cooldown in ticks after a normal end. onEnd uses 1200 ticks instead when the sword was
     * broken, the same figure given as the second tooltip value.
     */
    private static final float COOLDOWN = 40;

    /**
     * Persistent-data key for the world game time at summon. onStart sets it, call and toHand read
     * it, and onEnd removes it.
     */
    private static final String CALL = "inomissing.soru_sword_call";

    private static final Component STAT_BLOW     = MissingRegistry.stat("soru_sword_blow", "Sword Hit");
    private static final Component STAT_IKOKU   = MissingRegistry.stat("soru_ikoku", "Ikoku");
    private static final Component STAT_COGNAC  = MissingRegistry.stat("soru_cognac", "Cognac");
    private static final Component STAT_RAITEI  = MissingRegistry.stat("soru_raitei", "Raitei");
    private static final Component STAT_SPECIAL = MissingRegistry.stat("soru_sword_special", "Special Hit Every");

    public static final RegistryObject<AbilityCore<SoulSwordAbility>> INSTANCE = MissingRegistry.registerAbility(
            "soru_soul_sword", "Soul Sword",
            (id, name) ->
            {
                var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user puts a piece of their soul into a sword that appears in their hand. "
                                + "Using the sword lets it go and it fights by itself, using it on the flying sword takes it back in hand", null),
                        ImmutablePair.of("Every few seconds a hit of the sword is a special hit. "
                                + "Ikoku sends a cut flying forward, with the sun out it is Cognac and burns, with the thundercloud out it is Raitei and calls lightning", null),
                        ImmutablePair.of("The sword holds one soul while it is out, taken from the stolen souls first and from the user's own only when they have no stolen soul left. "
                                + "If it is destroyed the soul comes back after 60 seconds", null));

                // Tooltip stats are fixed figures: 8 for a blow, 10, 12 and 12 for the special
                // hits, a special every 4 s, and a cost of 1 soul. The health shown is
                // SoulHomieEntity.health(entity, 40.0) rounded. Mobs use the ability at distances
                // from 0 to 30.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SoulSwordAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN, 20 * 60),
                                ContinuousComponent.getTooltip(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_BLOW, 8f).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_IKOKU, 10f).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_COGNAC, 12f).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_RAITEI, 12f).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SPECIAL, 4).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(HomieAbility.STAT_HEALTH, Math.round(SoulHomieEntity.health(entity, 40.0))).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(HomieAbility.STAT_SOUL, 1).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/soru_soul_sword.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new MorphAbilityWrapperGoal(mob, core).setMinDistance(0).setMaxDistance(30)))
                        .build("inomissing");
            });

    /**
     * Runs the ability's lifetime: onStart summons the sword, onTick watches it and onEnd cleans
     * up.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * The live flying sword, or null while the sword is in hand or not out. takeBack accepts only
     * this exact entity.
     */
    private @Nullable SoulSwordEntity flying;
    /**
     * Set when the flying sword died or the fusion was destroyed; it makes onEnd use 1200 ticks
     * for both the cooldown and the soul's return.
     */
    private boolean broken;

    /** Set while the ending ability splits the fusion, so the split does not bring the sword back. */
    private boolean leaving;
    /** Whether the sword was in the user's hand when the fusion took it, not out on its own. */
    private boolean wasInHand;

    public SoulSwordAbility(AbilityCore<SoulSwordAbility> core)
    {
        super(core);

        this.addComponents(this.continuousComponent);

        // Both checks apply only while the ability is not running, so they cannot block a use
        // during continuity. Only players need room for the sword; other entities get a flying
        // one.
        this.addCanUseCheck((entity, ability) ->
                !this.continuousComponent.isContinuous() && entity instanceof Player player && !hasRoom(player)
                        ? Result.fail(Component.m_237115_("ability.inomissing.soru.no_room"))
                        : Result.success());

        this.addCanUseCheck((entity, ability) ->
                !this.continuousComponent.isContinuous() && !SoruSouls.canSpend(entity)
                        ? Result.fail(Component.m_237115_("ability.inomissing.soru.last_soul"))
                        : Result.success());

        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    /**
     * The same slot is given to SoruSouls.spend in onStart and SoruSouls.release in onEnd, pairing
     * the two.
     */
    private static String slot()
    {
        return "soru_soul_sword";
    }

    /**
     * Null when the entity has no ability capability.
     */
    private static @Nullable SoulSwordAbility of(LivingEntity entity)
    {
        return AbilityCapability.get(entity)
                .map(data -> (SoulSwordAbility) data.getEquippedAbility(INSTANCE.get()))
                .orElse(null);
    }

    /** Whether the sword is summoned, in hand or flying. */
    public static boolean isOut(LivingEntity entity)
    {
        SoulSwordAbility ability = of(entity);
        return ability != null && ability.continuousComponent.isContinuous();
    }

    /** The tick of the summon of this sword, 0 if it is not out. */
    public static long call(LivingEntity entity)
    {
        // Reading a missing long key yields 0, so a sword that is out but has no stored time also
        // gives 0.
        return isOut(entity) ? entity.getPersistentData().m_128454_(CALL) : 0;
    }

    /** Whether the attacker's sword may cut the target. */
    public static boolean mayCut(LivingEntity attacker, LivingEntity target)
    {
        return AkumaAim.mayFight(attacker, target, INSTANCE.get());
    }

    /** A sword needs an empty hand, or a free slot in the inventory, to be brought back in hand. */
    private static boolean hasRoom(Player player)
    {
        // A negative free-slot index means the inventory is full, so >= 0 means at least one empty
        // slot.
        return player.m_21205_().m_41619_() || player.m_150109_().m_36062_() >= 0;
    }

    /** Lets the sword in the user's hand fly out on its own. */
    public static void letGo(Player player, ItemStack stack)
    {
        SoulSwordAbility ability = of(player);
        if (ability == null || !ability.continuousComponent.isContinuous() || !(player.m_9236_() instanceof ServerLevel world))
            return;

        // Emptying the held stack removes the item as the entity appears. With size 1 the sword
        // spawns 1.5 blocks ahead of the eyes along the look vector.
        stack.m_41764_(0);
        ability.fly(world, player, player.m_146892_().m_82549_(player.m_20154_().m_82490_(1.5 * AkumaSize.size(player))));
    }

    /** The flying sword comes back to the player's hand. */
    public static void takeBack(Player player, SoulSwordEntity entity)
    {
        SoulSwordAbility ability = of(player);
        // Ignores any sword that is not this ability's current flying entity.
        if (ability == null || !ability.continuousComponent.isContinuous() || ability.flying != entity)
            return;

        if (!hasRoom(player))
        {
            // It flies on until the hand is freed
            WyHelper.sendMessage(player, Component.m_237115_("ability.inomissing.soru.no_room"));
            return;
        }

        // Clearing the reference first keeps onTick from treating the vanished entity as lost and
        // ending the ability; with it null, onTick instead requires the item that toHand then
        // gives.
        ability.flying = null;
        entity.vanish();
        ability.toHand(player);
    }

    private void fly(ServerLevel world, LivingEntity entity, Vec3 pos)
    {
        // Creating the entity can yield null; the sword then stays neither flying nor in hand, and
        // the next tick ends the ability.
        SoulSwordEntity sword = MissingMobs.SOUL_SWORD.get().m_20615_(world);
        if (sword == null)
            return;

        sword.summon(entity, pos);
        world.m_7967_(sword);
        // Kept only after the entity is added to the world, so onTick watches a spawned sword.
        this.flying = sword;

        ParticleBursts.burst(world, MissingParticles.SORU, pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 0.3, 0.3, 0.3, 0.04);
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12516_, SoundSource.PLAYERS, 1.2f, 1.2f);
    }

    /** Puts the sword in the user's hand, moving what was there into the inventory. */
    private void toHand(Player player)
    {
        // The item carries the summon time from CALL and is renamed when SoruNames gives a name.
        ItemStack stack = SoulSwordItem.of(MissingItems.SOUL_SWORD.get(), player,
                player.getPersistentData().m_128454_(CALL));
        Component name = SoruNames.of(player, MissingMobs.SOUL_SWORD.get());
        if (name != null)
            stack.m_41714_(name);

        // Whatever was held is copied into the inventory before the main hand is overwritten. The
        // use check and takeBack make sure there is an empty hand or a free slot first.
        ItemStack held = player.m_21205_();
        if (!held.m_41619_())
            player.m_150109_().m_36054_(held.m_41777_());

        player.m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Reset on both sides before the client returns, so a previous break never carries over.
        this.broken = false;
        if (!(entity.m_9236_() instanceof ServerLevel world))
            return;

        SoruSouls.spend(entity, slot());
        entity.getPersistentData().m_128356_(CALL, world.m_46467_());

        if (entity instanceof Player player)
        {
            this.toHand(player);
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 2f, 1.2f);
        }
        else
        {
            // Non-players get a flying sword above the head, at height plus 0.5 × size; with size
            // 1 that is half a block over the top.
            this.fly(world, entity, entity.m_20182_().m_82520_(0, entity.m_20206_() + 0.5 * AkumaSize.size(entity), 0));
        }
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Server side only, every 5 ticks. It is skipped while fused, because the fusion holds the
        // sword then.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 5 != 0 || MiseryAbility.fused(entity))
            return;

        if (this.flying != null)
        {
            if (!this.flying.m_6084_())
            {
                // Only a dying entity counts as broken. A sword removed any other way ends the
                // ability with the normal cooldown.
                this.broken = this.flying.m_21224_();
                this.flying = null;
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }

        // Without the sword carried, the ability ends
        if (!(entity instanceof Player player) || !holds(player))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Only one sword is kept, the one on the cursor or else the first in the inventory, which gets the current look
        int mode = SoulSwordEntity.look(player) | (SoulThundercloudEntity.saberOn(player) ? 4 : 0);
        var inventory = player.m_150109_();
        // A sword on the cursor counts as the kept one. Then every inventory copy is cleared.
        // Otherwise the first inventory copy gets the look and every later copy is cleared.
        boolean inHand = SoulSwordItem.isOf(player.f_36096_.m_142621_(), player);

        for (int i = 0; i < inventory.m_6643_(); i++)
        {
            if (SoulSwordItem.isOf(inventory.m_8020_(i), player))
            {
                if (inHand)
                    inventory.m_6836_(i, ItemStack.f_41583_);
                else
                {
                    inHand = true;
                    SoulSwordItem.setLook(inventory.m_8020_(i), mode);
                }
            }
        }
    }

    @Override
    public void fuse(LivingEntity entity)
    {
        // Records where the sword was, for unfuse to restore it. No flying entity means it was in
        // hand.
        this.wasInHand = this.flying == null;
        if (this.flying != null && this.flying.m_6084_())
            this.flying.vanish();
        this.flying = null;

        // The fusion takes the sword, so the item is taken out of the inventory and off the cursor
        // as well.
        if (entity instanceof Player player)
            removeSwords(player);
    }

    @Override
    public void unfuse(LivingEntity entity, Vec3 pos, boolean destroyed)
    {
        // Returns early while onEnd is splitting the fusion (`leaving`), so ending the ability
        // does not bring the sword back.
        if (!this.continuousComponent.isContinuous() || this.leaving)
            return;

        if (destroyed)
        {
            // It breaks apart, the soul comes back in a minute
            this.broken = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Back in the hand if it was there and there is room, otherwise it flies on its own again
        if (this.wasInHand && entity instanceof Player player && hasRoom(player))
            this.toHand(player);
        else if (entity.m_9236_() instanceof ServerLevel world)
            this.fly(world, entity, pos.m_82520_(0, AkumaSize.size(entity), 0));
    }

    /**
     * Removes every SoulSwordItem of any owner, unlike holds, which matches only this player's
     * sword.
     */
    private static void removeSwords(Player player)
    {
        var inventory = player.m_150109_();

        for (int i = 0; i < inventory.m_6643_(); i++)
        {
            if (inventory.m_8020_(i).m_41720_() instanceof SoulSwordItem)
                inventory.m_6836_(i, ItemStack.f_41583_);
        }

        if (player.f_36096_.m_142621_().m_41720_() instanceof SoulSwordItem)
            player.f_36096_.m_142503_(ItemStack.f_41583_);
    }

    /** Whether the player carries their sword, on the cursor or in the inventory. */
    private static boolean holds(Player player)
    {
        if (SoulSwordItem.isOf(player.f_36096_.m_142621_(), player))
            return true;

        var inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++)
        {
            if (SoulSwordItem.isOf(inventory.m_8020_(i), player))
                return true;
        }

        return false;
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        if (!entity.m_9236_().m_5776_() && MiseryAbility.fused(entity))
        {
            // `leaving` wraps the split so that unfuse, called during it, returns without
            // summoning a sword again.
            this.leaving = true;
            MiseryAbility.split(entity);
            this.leaving = false;
        }

        if (!entity.m_9236_().m_5776_())
        {
            // Only a living sword is vanished; a dead one needs nothing more.
            if (this.flying != null && this.flying.m_6084_())
                this.flying.vanish();

            if (entity instanceof Player player)
                removeSwords(player);

            entity.getPersistentData().m_128473_(CALL);
            // A destroyed sword keeps its soul away for a minute
            SoruSouls.release(entity, slot(), this.broken ? 1200 : 0);
        }

        // Cleared on both sides, so a new start never sees an old entity.
        this.flying = null;
        this.cooldownComponent.startCooldown(entity, this.broken ? 1200f : COOLDOWN);
    }

    /**
     * Does nothing when the sword is not out.
     */
    public void stop(LivingEntity entity)
    {
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
    }
}
