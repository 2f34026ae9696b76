/*
 * Server-side Forge event handlers that keep Soru soul state in step for living entities.
 * onLivingTick does its work only when the tick counter is a multiple of 20. If the fruit is gone
 * or the power is cut, it lets go; otherwise it ticks burnt souls, Geburtstag state, held-soul
 * checks and the Sacrifice modifiers. letGo is the shared clean-up path, reached from the tick,
 * death, log-in, log-out, leaving the level and a new Kairoseki effect. The persistent-data keys
 * soru_held and soru_out mark an entity as holding, and soru_lost triggers lost-soul checks;
 * onHurt adds fire and bonus damage.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.inomissing.entities.SoulThundercloudEntity;
import com.garrezo.inomissing.items.SoulSwordItem;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class SoruEvents {

    private SoruEvents() {
    }

    /**
     * "Give Back" was renamed to Soul Pocus; the old registry key is aliased to the
     * new one so saved data using it still resolves.
     */
    public static void aliasGiveBack(RegisterEvent event) {
        // RegisterEvent fires once per registry, so any registry other than the abilities one is
        // ignored.
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())) {
            return;
        }

        // addAlias belongs to ForgeRegistry, so other registry types get no alias; lookups of
        // soru_give_back then resolve to soru_soul_pocus.
        if (event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            registry.addAlias(new ResourceLocation("inomissing", "soru_give_back"), new ResourceLocation("inomissing", "soru_soul_pocus"));
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();

        // Work is skipped when the level's m_5776_ is true, and runs only when f_19797_ is a
        // multiple of 20; a counter of 40 runs, 41 returns.
        if (living.m_9236_().m_5776_() || living.f_19797_ % 20 != 0) {
            return;
        }

        // A non-player may only hold a Soul Sword that is its own.
        if (!(living instanceof Player) && living.m_21205_().m_41720_() instanceof SoulSwordItem && !SoulSwordItem.isOf(living.m_21205_(), living)) {
            // The main-hand stack is replaced with ItemStack.f_41583_ when the sword fails
            // SoulSwordItem.isOf for this entity; players are never checked here.
            living.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }

        CompoundTag tag = living.getPersistentData();

        // Lost-soul checks run only for entities with the soru_lost key, independent of the held
        // test below.
        if (tag.m_128441_("inomissing.soru_lost")) {
            SoruSouls.checkLost(living);
        }

        // Either key counts as holding; onDeath and onLeave use the same two-key test before
        // letGo.
        boolean held = tag.m_128441_("inomissing.soru_held") || tag.m_128441_("inomissing.soru_out");

        if (!held) {
            return;
        }

        // Let go once the fruit is gone or its power is cut.
        if (!SoruSouls.hasFruit(living) || SoruSouls.powerCut(living)) {
            // Returns after letGo, so none of the tick, check or modifier work below runs for this
            // entity.
            letGo(living);

            return;
        }

        SoruSouls.tickOut(living);
        GeburtstagAbility.check(living, tag.m_128469_("inomissing.soru_out"));

        // Because this code runs only at multiples of 20, the check fires on every fifth run, e.g.
        // at 100 and 200.
        if (living.f_19797_ % 100 == 0) {
            SoruSouls.checkHeld(living);
        }

        // Runs last so the modifiers match any count change made by tickOut, check or checkHeld.
        SacrificeAbility.apply(living);
    }

    /**
     * Stops every Soru ability the entity has equipped and releases all its souls.
     */
    public static void letGo(LivingEntity target) {
        // Clears fusion first, then stops each equipped HomieAbility, SoulSwordAbility or
        // MiseryAbility, leaving other abilities alone.
        MiseryAbility.clearFusion(target);

        AbilityCapability.get(target).ifPresent(data -> {
            for (IAbility ability : (Set<IAbility>) (Set) data.getEquippedAbilities()) {
                if (ability instanceof HomieAbility homie) {
                    homie.stop(target);
                } else if (ability instanceof SoulSwordAbility soulSword) {
                    soulSword.stop(target);
                } else if (ability instanceof MiseryAbility misery) {
                    misery.stop(target);
                }
            }
        });

        GeburtstagAbility.letGo(target, target.getPersistentData().m_128469_("inomissing.soru_out"));

        // releaseAll comes before apply so the modifiers are recomputed from the count left after
        // release; at zero souls modifier() removes both.
        SoruSouls.releaseAll(target);
        SacrificeAbility.apply(target);
    }

    /**
     * Lets go of whatever a dying entity holds and clears its lost-soul state.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity living = event.getEntity();

        if (living.m_9236_().m_5776_()) {
            return;
        }

        if (living.getPersistentData().m_128441_("inomissing.soru_held") || living.getPersistentData().m_128441_("inomissing.soru_out")) {
            letGo(living);
        }

        // Lost-soul state is cleared on every server-side death, held or not.
        SoruSouls.clearLost(living);
    }

    @SubscribeEvent
    public static void onLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Called without the held test on both log-out and log-in, so no held state is carried
        // from one session into the next.
        letGo(event.getEntity());
    }

    @SubscribeEvent
    public static void onLogIn(PlayerEvent.PlayerLoggedInEvent event) {
        letGo(event.getEntity());
    }

    /**
     * A living non-player that leaves the level while still holding lets go of it.
     */

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity living)) {
            return;
        }

        // Players are skipped here and are handled by the log-out handler instead.
        if (living instanceof Player || !living.m_6084_()) {
            return;
        }

        if (living.getPersistentData().m_128441_("inomissing.soru_held") || living.getPersistentData().m_128441_("inomissing.soru_out")) {
            letGo(living);
        }
    }

    /**
     * A newly added Kairoseki effect makes a fruit user let go.
     */
    @SubscribeEvent
    public static void onEffect(MobEffectEvent.Added added) {
        LivingEntity living = added.getEntity();

        // A non-null old instance means the effect was already on the entity, so only a new
        // application reaches letGo.
        if (living.m_9236_().m_5776_() || added.getOldEffectInstance() != null) {
            return;
        }

        if (added.getEffectInstance().m_19544_() != ModEffects.KAIROSEKI_WEAKNESS.get() && added.getEffectInstance().m_19544_() != ModEffects.HANDCUFFED_KAIROSEKI.get()) {
            return;
        }

        // Only entities that pass SoruSouls.hasFruit let go.
        if (SoruSouls.hasFruit(living)) {
            letGo(living);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity)) {
            return;
        }

        LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();

        // Both source calls must return the attacker; when they differ, the hit gets neither
        // bonus.
        if (event.getSource().m_7640_() != attacker || attacker.m_9236_().m_5776_()) {
            return;
        }

        // With the Sun homie out, direct hits set the target on fire.
        if (HomieAbility.isOut(attacker, (AbilityCore) SunAbility.INSTANCE.get())) {
            event.getEntity().m_20254_(4);
        }

        // Extra damage from the user's own Soul Sword while the thundercloud saber is on.
        if (SoulSwordItem.isOf(attacker.m_21205_(), attacker) && SoulThundercloudEntity.saberOn(attacker)) {
            // Flat bonus added to the event amount: a 7.0 hit becomes 13.0.
            event.setAmount(event.getAmount() + 6.0F);
        }
    }
}
