package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;

/**
 * Utsushi no Ha.
 *
 * While in a bake-danuki form, the user writes on a leaf the last ability they saw or took,
 * and the leaf becomes it for one use. The copy stands in the leaf's slot until it is used or
 * its time runs out, then the leaf comes back. A copy of an ability the user did not already
 * know works at 70% of its strength.
 */
public class AttackLeafAbility extends GestureCastAbility {

    /**
     * Cooldown ticks for the leaf once the copy is handed back; a cast that finds nothing to copy
     * uses only 10 ticks instead.
     */
    private static final float COOLDOWN = 800.0F;

    /** The strength the copy works at. */
    public static final float POWER = 0.7F;
    /** The copy stands in the slot until used, but not forever. */
    public static final int WAITS = 200;
    /** The gesture lands, then the leaf is written. */
    public static final int POSE_TICKS = 20;
    /**
     * The leaf is written on this tick of the POSE_TICKS gesture, and the same value is shown as
     * the charge time in the tooltip.
     */
    public static final int KEY_TICK = 14;

    /**
     * The id "attack_leaf" names the icon texture and the description keys, so renaming it means
     * renaming those too.
     */
    public static final RegistryObject<AbilityCore<AttackLeafAbility>> INSTANCE = MissingRegistry.registerAbility("attack_leaf", "Utsushi no Ha", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("While in a bake-danuki form, the user writes on a leaf the last ability they saw "
                        + "or took in the last 30 seconds, and the leaf becomes it for one use, at 70% of its "
                        + "strength. It stands in this slot until used, then the leaf comes back", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AttackLeafAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(KEY_TICK),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/attack_leaf.png"))
                .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(14.0F)))
                .build("inomissing");
    });

    /**
     * A slot the leaf has lent to a copy. Kept so the slot can be handed back the way it was
     * taken: where it stood, and whether the copied ability was known before the leaf.
     */
    public static final class Swap {
        /**
         * Index in the equipped abilities where the leaf stood when the copy took its place.
         */
        final int slot;
        final AttackLeafAbility leaf;
        final IAbility copy;
        /**
         * False means the copy's core was unlocked only for the loan, so restore unlocks nothing
         * for good and also clears other equipped abilities of that core.
         */
        final boolean wasUnlocked;
        /** Game time at which an unused copy is taken back; a use pushes it further out. */
        final long deadline;
        /**
         * Game time of the copy's first cast, or -1 while unused; it is set only once, by the use
         * event.
         */
        long usedAt = -1L;

        Swap(int slot, AttackLeafAbility leaf, IAbility copy, boolean wasUnlocked, long deadline) {
            this.slot = slot;
            this.leaf = leaf;
            this.copy = copy;
            this.wasUnlocked = wasUnlocked;
            this.deadline = deadline;
        }

        /** The copy standing in the slot. */
        public IAbility copy() {
            return this.copy;
        }
    }

    /** One swap at a time, because the slot holds one thing. */
    static final Map<UUID, Swap> SWAPS = ServerScopedMap.create();

    /**
     * Grace in ticks after a use before the copy is taken back no matter what, and how far past
     * the deadline the reduced strength lasts.
     */
    private static final int STRUCK_AFTER = 400;

    public AttackLeafAbility(AbilityCore<AttackLeafAbility> core) {
        super(core, MissingAnimations.BAKE_LEAF, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);

        // The bake-form point check runs before the mob check, so a mob also needs the form point.
        this.addCanUseCheck(BakeHelper.EITHER_POINT);
        // A mob only casts once it has seen an attack to copy.
        this.addCanUseCheck((entity, ability) -> entity instanceof Player || BakeSight.attack(entity) != null
                ? Result.success() : Result.fail(null));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Off the server, dead, or out of form, the cast does nothing, and no cooldown is started
        // here.
        if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_() || !BakeHelper.inForm(entity))
            return;

        AbilityCore<?> core = BakeSight.attack(entity);
        if (core == null) {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.no_attack_seen"), true);
            // Nothing was written, so the leaf is not spent.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // becomes() has just put a fresh swap in SWAPS, so the lookup below finds the copy written
        // by this cast.
        if (becomes(entity, this, core) && !(entity instanceof Player)) {
            // A mob has no press to give: the slot holds the copy, so the copy is used.
            Swap swap = SWAPS.get(entity.m_20148_());
            if (swap != null)
                swap.copy.use(entity);
        }
    }

    /**
     * Puts a copy of {@code core} into the slot the leaf stands in.
     *
     * @return whether the leaf was swapped for the copy
     */
    public static boolean becomes(LivingEntity entity, AttackLeafAbility ability, AbilityCore<?> core) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
            return false;

        // A leaf that is not equipped has no slot to lend, so nothing changes and the seen attack
        // is kept.
        int slot = data.getEquippedAbilitySlot(ability);
        if (slot < 0)
            return false;

        IAbility copy = core.createAbility();

        // This is read before the unlock below, or it would always be true.
        boolean wasUnlocked = data.hasUnlockedAbility(core);
        // A copy of an ability the body did not know works at reduced strength until the
        // leaf's time, and the grace after a use, are over.
        if (!wasUnlocked)
            COPIED.put(entity.m_20148_(), new Copied(core, entity.m_9236_().m_46467_() + WAITS + STRUCK_AFTER));
        if (!wasUnlocked)
            data.addUnlockedAbility(core, AbilityUnlock.COMMAND);

        // The copy takes the leaf's slot.
        data.setEquippedAbility(slot, copy);
        // A second swap for the same entity replaces the first entry without restoring it.
        SWAPS.put(entity.m_20148_(), new Swap(slot, ability, copy, wasUnlocked, entity.m_9236_().m_46467_() + WAITS));
        // The seen attack is used up.
        BakeSight.forgetAttack(entity);
        // Players are sent the new slot contents at once; mobs need no packet.
        sync(entity);
        if (entity.m_9236_() instanceof ServerLevel level)
            BakeHelper.leafPuff(level, entity);
        return true;
    }

    // --------------------------------------------------------------------------
    //  Copied strength
    // --------------------------------------------------------------------------

    /** The ability last copied onto a leaf, and the game time its reduced strength lasts until. */
    private record Copied(AbilityCore<?> core, long until) {
    }

    private static final Map<UUID, Copied> COPIED = ServerScopedMap.create();

    /**
     * Scales {@code amount} to the copy's strength when {@code core} is the ability this
     * entity copied, until that copy runs out.
     */
    public static float scaled(LivingEntity entity, AbilityCore<?> core, float amount) {
        Copied copied = COPIED.get(entity.m_20148_());
        // Cores are compared by identity, so only the core last copied is scaled, and a newer copy
        // replaces the older entry.
        if (copied != null && copied.core() == core) {
            // Past its time the entry is dropped and the ability works at full strength.
            if (entity.m_9236_().m_46467_() > copied.until()) {
                COPIED.remove(entity.m_20148_());
                return amount;
            }
            return amount * POWER;
        }

        return amount;
    }

    // --------------------------------------------------------------------------
    //  The slot on loan
    // --------------------------------------------------------------------------

    /** The leaf copy standing in the slot, or nothing. */
    @Nullable
    public static Swap swapOf(LivingEntity entity) {
        return SWAPS.get(entity.m_20148_());
    }

    /**
     * Whether the leaf should come back now.
     *
     * Used: once at least two ticks have passed since the use and the copy is neither
     * continuous nor charging, or at the deadline pushed out by the grace after a use.
     *
     * Never used: at the deadline.
     */
    static boolean over(LivingEntity entity, Swap swap) {
        long now = entity.m_9236_().m_46467_();
        // Used copy: with the deadline at 1200 and STRUCK_AFTER 400, it is taken back by 1600 even
        // if still running. Unused: taken back at 1200.
        if (now >= swap.deadline + (swap.usedAt >= 0 ? STRUCK_AFTER : 0L))
            return true;
        // The two-tick wait gives a copy that starts continuous or charging time to report that
        // state before it is checked.
        if (swap.usedAt < 0 || now - swap.usedAt < 2L)
            return false;
        return !(swap.copy instanceof Ability copy) || (!copy.isContinuous() && !copy.isCharging());
    }

    /**
     * Puts the leaf back: the copy leaves the slot, an ability that was only lent is
     * unlearned again, and the leaf goes on its cooldown.
     */
    public static void restore(LivingEntity entity) {
        // Removed first, so a second restore, for example logout after death, finds nothing and
        // does nothing.
        Swap swap = SWAPS.remove(entity.m_20148_());
        if (swap == null)
            return;

        // A continuous copy is stopped before it is unequipped.
        swap.copy.getComponent(ModAbilityComponents.CONTINUOUS.get()).ifPresent(continuous -> {
            if (continuous.isContinuous())
                continuous.stopContinuity(entity);
        });

        AbilityCapability.get(entity).ifPresent(data -> {
            // The leaf goes back into the first slot holding the copy, unless it is already
            // equipped elsewhere or the fruit is gone; then the copy is only unequipped.
            boolean homeless = !(data.getEquippedAbilitySlot(swap.leaf.getCore()) < 0
                    && BakeHelper.hasFruit(entity));
            // Every slot holding the copy, or a lent ability of the same core, is cleared.
            List<IAbility> raw = new ArrayList<>(data.getRawEquippedAbilities());
            for (int i = 0; i < raw.size(); i++) {
                IAbility equipped = raw.get(i);
                if (equipped == null)
                    continue;
                boolean strip = equipped == swap.copy || !swap.wasUnlocked && equipped.getCore()
                        == swap.copy.getCore();
                if (strip) {
                    if (homeless)
                        data.removeEquippedAbility(equipped);
                    else {
                        data.setEquippedAbility(i, swap.leaf);
                        homeless = true;
                    }
                }
            }
            // An ability the body did not know before is unlearned again.
            if (!swap.wasUnlocked)
                data.removeUnlockedAbility(swap.copy.getCore());
        });

        // The leaf goes on its full cooldown.
        swap.leaf.cooldownComponent.startCooldown(entity, COOLDOWN);
        sync(entity);
    }

    private static void sync(LivingEntity entity) {
        if (entity instanceof ServerPlayer player)
            ModNetwork.sendTo(new SSyncAbilityDataPacket(player), player);
    }
}
