/*
 * Hooks into Forge events to enforce the Hobi Hobi curse on the server: fruit holders are kept in
 * child form, toyed players are policed, and curses are broken when a holder's power is cut, they
 * die, log in or out, or lose the fruit. A once-a-second player tick runs the periodic checks. The
 * "inomissing.hobi_user" persistent tag lets those checks notice a new power cut or a lost fruit
 * between runs. The actual reverting and curse breaking is done by HobiHelper.
 */
package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.inomissing.entities.NutcrackerEntity;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Cutting a user's power, or the user dying or dropping, breaks every line of the curse they cast. */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class HobiEvents {

    /**
     * Tick interval between periodic checks; a player runs them at tickCount 0, 20, 40 and so on,
     * and skips every tick in between.
     */
    private static final int CHECK = 20;
    /**
     * Persistent-data key holding a compound with a "Cut" flag; its presence marks an entity that
     * held the fruit at the last check.
     */
    private static final String USER_TAG = "inomissing.hobi_user";

    private HobiEvents() {
    }

    /**
     * A new set is built on each call, so the registry suppliers are resolved only when an effect
     * is actually added.
     */
    private static Set<MobEffect> cuttingEffects() {
        return Set.of(ModEffects.UNCONSCIOUS.get(), ModEffects.WATER_WEAKNESS.get(),
                ModEffects.KAIROSEKI_WEAKNESS.get(), ModEffects.HANDCUFFED_KAIROSEKI.get());
    }

    @SubscribeEvent
    public static void onEffect(MobEffectEvent.Added added) {
        LivingEntity entity = added.getEntity();
        // A null old instance limits this to a fresh application, so refreshing an effect the
        // holder already has does not break the curse again.
        if (!entity.m_9236_().m_5776_() && added.getOldEffectInstance() == null
                && cuttingEffects().contains(added.getEffectInstance().m_19544_())
                && HobiHelper.hasFruit(entity)) {
            HobiHelper.breakCurse(entity);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // A dead toy player is reverted first, then any curse they cast as a fruit holder is
        // broken.
        if (entity instanceof ServerPlayer player && HobiHelper.isToy(player)) {
            HobiHelper.revertPlayer(player);
        }
        if (HobiHelper.hasFruit(entity)) {
            HobiHelper.breakCurse(entity);
        }
    }

    @SubscribeEvent
    public static void onLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // The tag check also catches a player who lost the fruit since the last periodic check but
        // still carries the user marker.
        if (HobiHelper.hasFruit(event.getEntity())
                || event.getEntity().getPersistentData().m_128441_(USER_TAG)) {
            HobiHelper.breakCurse(event.getEntity());
        }
    }

    /** A toy can use no Devil Fruit abilities. */
    @SubscribeEvent
    public static void onToyUsesFruit(AbilityUseEvent.Pre pre) {
        if (pre.getEntity() instanceof ServerPlayer player
                && HobiHelper.isToy(player)
                && pre.getAbility().getCore().getCategory() == AbilityCategory.DEVIL_FRUITS) {
            pre.setCanceled(true);
        }
    }

    /** Toys and nutcrackers cannot be renamed with a name tag. */
    @SubscribeEvent
    public static void onToyNamed(PlayerInteractEvent.EntityInteract interact) {
        // Besides cancelling, the reported result is FAIL, so the name tag is not applied to the
        // toy.
        if ((interact.getTarget() instanceof ToyEntity || interact.getTarget() instanceof NutcrackerEntity)
                && interact.getItemStack().m_150930_(Items.f_42656_)) {
            interact.setCanceled(true);
            interact.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase, only server players, and only every CHECK ticks.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || player.f_19797_ % CHECK != 0) {
            return;
        }
        checkUser(player);
        if (HobiHelper.isToy(player)) {
            // A finished toy is reverted; otherwise the effect is re-laid and fruit abilities are
            // disabled for 40 ticks, twice CHECK, so they stay locked until the next check.
            if (HobiHelper.toyOver(player)) {
                HobiHelper.revertPlayer(player);
            } else {
                HobiHelper.layToyEffect(player);
                HobiHelper.holdFruitAbilities(player);
            }
        }
    }

    /** Keeps the fruit's holder in child form, breaks their curse when their power is cut, and again when the fruit leaves them. */
    static void checkUser(LivingEntity entity) {
        // Removed entities and those without a Devil Fruit capability are skipped entirely.
        if (entity.m_213877_() || !DevilFruitCapability.get(entity).isPresent()) {
            return;
        }
        CompoundTag persistentData = entity.getPersistentData();
        if (HobiHelper.hasFruit(entity)) {
            HobiHelper.setChild(entity, true);
            boolean powerCut = powerCut(entity);
            // The curse breaks only when the power changes from not cut to cut. If the stored flag
            // is false and the power is cut now, it breaks; at the next check the stored flag is
            // true, so it does not break again.
            if (powerCut && !persistentData.m_128469_(USER_TAG).m_128471_("Cut")) {
                HobiHelper.breakCurse(entity);
            }
            // The compound is rewritten on every check, so "Cut" always holds this check's state
            // for the next comparison.
            CompoundTag tag = new CompoundTag();
            tag.m_128379_("Cut", powerCut);
            persistentData.m_128365_(USER_TAG, tag);
        } else if (persistentData.m_128441_(USER_TAG)) {
            // The marker is removed first, so the next check finds no tag and does not undo child
            // form or break the curse a second time.
            persistentData.m_128473_(USER_TAG);
            HobiHelper.setChild(entity, false);
            HobiHelper.breakCurse(entity);
        }
    }

    /** Whether the user's curse ability is currently disabled. */
    private static boolean powerCut(LivingEntity entity) {
        // Yields false when there is no ability capability or no equipped or passive curse
        // ability; any one disabled match is enough.
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAndPassiveAbilities(ability -> ability.getCore() == NoroiAbility.INSTANCE.get()))
                .map(set -> set.stream().anyMatch(HobiEvents::disabled))
                .orElse(false);
    }

    private static boolean disabled(IAbility ability) {
        return ability.getComponent(ModAbilityComponents.DISABLE.get())
                .map(DisableComponent::isDisabled)
                .orElse(false);
    }

    /** A toy bound to its maker cannot attack them. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // The attacker comes from the damage source, and only a toy player bound to the target has
        // the hit cancelled.
        if (event.getSource().m_7639_() instanceof Player player
                && !player.m_9236_().m_5776_()
                && HobiHelper.isToy(player)
                && HobiHelper.isBoundTo(player, event.getEntity())) {
            event.setCanceled(true);
        }
    }

    public static void register() {
        // The toy morph is kept while the player is a toy whose curse is not over, and the child
        // morph is kept while the fruit is held.
        ExternalMorphs.keep(MissingMorphs.HOBI_TOY,
                player -> player instanceof ServerPlayer toy && HobiHelper.isToy(toy) && !HobiHelper.toyOver(toy));
        ExternalMorphs.keep(MissingMorphs.HOBI_CHILD, HobiHelper::hasFruit);
    }

    /** On login, reverts a toy whose curse is over and breaks any curse left by a fruit user. */
    @SubscribeEvent
    public static void onLogIn(PlayerEvent.PlayerLoggedInEvent event) {
        // A finished toy is reverted before the curse check runs.
        restoreMorphs(event.getEntity());
        if (HobiHelper.hasFruit(event.getEntity()) || event.getEntity().getPersistentData().m_128441_(USER_TAG)) {
            HobiHelper.breakCurse(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        restoreMorphs(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        restoreMorphs(event.getEntity());
    }

    /**
     * Only toys whose curse has ended are reverted; ongoing toys keep their state.
     */
    private static void restoreMorphs(Player player) {
        if (player instanceof ServerPlayer serverPlayer && HobiHelper.isToy(serverPlayer) && HobiHelper.toyOver(serverPlayer)) {
            HobiHelper.revertPlayer(serverPlayer);
        }
    }
}
