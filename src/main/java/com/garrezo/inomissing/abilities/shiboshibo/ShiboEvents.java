/*
 * Server-side event handlers for the Shibo fruit keep giants sized and standing, turn dryness into
 * a max-health cut, clear it with water, and reward held-weapon hits with juice. They also finish
 * thrown bodies. A throw enters through thrown(), which stores the thrower and ability in THROWN.
 * onServerTick then ages each entry once per server tick and, on contact or landing, removes it
 * and hurts the body plus anyone it touched. Living ticks run dryOut, and every tenth tick they
 * shrink giants whose Juicy Giant technique has stopped.
 */
package com.garrezo.inomissing.abilities.shiboshibo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class ShiboEvents {

    /** UUID for the dehydration max-health cut. */
    private static final UUID DRIED_ID = UUID.fromString("7a3d1c52-6f0e-4b8a-9d21-5e4c3b2a1f10");
    /** Ticks a thrown body is tracked for before it is dropped. */
    private static final int FLIGHT = 60;

    private ShiboEvents() {
    }

    /**
     * The age counter is a one-element array so onServerTick can raise it in place inside the
     * immutable record.
     */
    private record Thrown(LivingEntity user, AbilityCore<?> core, int[] age) {
    }

    /** Thrown bodies, tracked until they land: they are hurt along with anyone they hit. */
    private static final ServerScopedMap<LivingEntity, Thrown> THROWN = ServerScopedMap.create();

    /** Old ability ids are remapped onto the wring. */
    public static void aliasFoldedGrabs(RegisterEvent event) {
        // Acts only on the ability registry's own event, and only when that event hands back a
        // ForgeRegistry, the type addAlias is called on.
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())
                || !(event.getForgeRegistry() instanceof ForgeRegistry<?> forge)) {
            return;
        }
        @SuppressWarnings("unchecked")
        ForgeRegistry<AbilityCore<?>> abilities = (ForgeRegistry<AbilityCore<?>>) forge;
        // Both old ids resolve to shibo_wring, so saved references to the folded grabs load as the
        // wring.
        abilities.addAlias(new ResourceLocation("inomissing", "shibo_twisting_throw"),
                new ResourceLocation("inomissing", "shibo_wring"));
        abilities.addAlias(new ResourceLocation("inomissing", "shibo_press"),
                new ResourceLocation("inomissing", "shibo_wring"));
    }

    public static void thrown(LivingEntity user, LivingEntity target, AbilityCore<?> core) {
        // The counter starts at zero; onServerTick raises it to 1 on the first tick after the
        // throw.
        THROWN.put(target, new Thrown(user, core, new int[1]));
    }

    /** Applies the giant size every tick, ahead of normal-priority handlers. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onGiantSized(LivingEvent.LivingTickEvent event) {
        ShiboJuice.sizeUp(event.getEntity());
    }

    /** Giants joining a level recompute their dimensions right away. */
    @SubscribeEvent
    public static void onGiantJoins(EntityJoinLevelEvent event) {
        // Only on the server; refreshing dimensions gives an entity that joins with the giant
        // effect its sized box straight away.
        if (!event.getLevel().m_5776_()
                && event.getEntity() instanceof LivingEntity entity
                && entity.m_21023_(MissingEffects.SHIBO_GIANT.get())) {
            entity.m_6210_();
        }
    }

    /**
     * A giant player left in the swimming pose while not swimming is lifted to the first spot where
     * the standing body fits, and the pose is put back by hand.
     */
    @SubscribeEvent
    public static void onGiantStands(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Runs once per player tick, at END, and only for a giant stuck in the swimming pose while
        // not actually swimming, spectating or riding.
        if (event.phase != TickEvent.Phase.END || player.m_20089_() != Pose.SWIMMING
                || player.m_6069_() || player.m_5833_() || player.m_20159_()
                || !player.m_21023_(MissingEffects.SHIBO_GIANT.get())) {
            return;
        }
        EntityDimensions full = player.m_6972_(Pose.STANDING);
        if (player.m_9236_() instanceof ServerLevel level) {
            // On the server this tries twelve heights, 0.5 to 6.0 blocks above the feet in
            // half-block steps, and teleports to the lowest one where the standing box fits; if
            // none fits, the player stays put.
            for (double up = 0.5; up <= 6.0; up += 0.5) {
                var to = player.m_20182_().m_82520_(0, up, 0);
                if (AkumaRoom.fits(level, player, full, to)) {
                    player.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
                    break;
                }
            }
        }
        // The pose is reset even when no spot was found, to crouching if sneak is held.
        player.m_20124_(player.m_6144_() ? Pose.CROUCHING : Pose.STANDING);
    }

    /** Server-side upkeep: applies dryness and shrinks giants whose Juicy Giant is no longer running. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        dryOut(entity);
        // The Juicy Giant check uses the entity's own tick count and runs only every tenth tick,
        // so a giant whose technique stopped shrinks within at most ten ticks.
        if (entity.f_19797_ % 10 == 0 && entity.m_21023_(MissingEffects.SHIBO_GIANT.get())
                && !Techniques.isRunning(entity, JuicyGiantAbility.INSTANCE.get())) {
            JuicyGiantAbility.shrink(entity);
        }
    }

    private static void dryOut(LivingEntity entity) {
        AttributeInstance maxHealth = entity.m_21051_(Attributes.f_22276_);
        if (maxHealth == null) {
            return;
        }
        int dry = ShiboJuice.dryness(entity);
        if (dry > 0 && entity.m_20071_()) {
            // Getting wet clears the dryness.
            entity.m_21195_(MissingEffects.SHIBO_DRIED.get());
            // Zeroing dry here makes the steps below drop the health cut on this same tick.
            dry = 0;
        }
        AttributeModifier current = maxHealth.m_22111_(DRIED_ID);
        // Dryness is a percent: dry 30 gives -0.3 as a MULTIPLY_TOTAL modifier, so a max health of
        // 20 becomes 20 × 0.7 = 14.
        double wanted = -dry / 100.0;
        // An unchanged amount returns early, so the modifier is not removed and re-added every
        // tick.
        if (current != null && current.m_22218_() == wanted) {
            return;
        }
        // Removal comes first because a modifier with the same UUID cannot be added twice; at dry
        // 0 the cut is only removed.
        maxHealth.m_22120_(DRIED_ID);
        if (dry > 0) {
            maxHealth.m_22118_(new AttributeModifier(DRIED_ID, "Dried Out", wanted,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }

    /** Drinking a water bottle clears dryness. */
    @SubscribeEvent
    public static void onDrink(LivingEntityUseItemEvent.Finish finish) {
        ItemStack item = finish.getItem();
        // Only on the server, and only when the finished item's potion is plain water.
        if (!finish.getEntity().m_9236_().m_5776_()
                && PotionUtils.m_43579_(item) == Potions.f_43599_) {
            finish.getEntity().m_21195_(MissingEffects.SHIBO_DRIED.get());
        }
    }

    /** Direct hits with a damaging held item dry the target and give the attacker juice. */
    @SubscribeEvent(receiveCanceled = false)
    public static void onBladeHit(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || event.getAmount() <= 0.0F) {
            return;
        }
        // The attacker must be both the source and the direct entity, so projectiles do not count.
        // Ability damage is excluded, and the attacker needs the fruit, powers that are not cut,
        // and leave to fight the target under the Wringing Blade rules.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && event.getSource().m_7640_() == attacker
                && !(event.getSource() instanceof AbilityDamageSource)
                && ShiboJuice.hasFruit(attacker)
                && !ShiboJuice.powerCut(attacker)
                && AkumaAim.mayFight(attacker, entity, WringingBladeAbility.INSTANCE.get())) {
            ItemStack sword = attacker.m_21205_();
            // A held item counts only if it has main-hand attack-damage modifiers; an empty hand
            // or a non-weapon ends here.
            if (sword.m_41619_() || sword.m_41638_(EquipmentSlot.MAINHAND)
                    .get(Attributes.f_22281_).isEmpty()) {
                return;
            }
            ShiboJuice.dry(entity, 3);
            ShiboJuice.addJuice(attacker, 2.0F);
            if (entity.m_9236_() instanceof ServerLevel level) {
                ShiboJuice.splash(level, entity, 5);
            }
        }
    }

    /** Thrown bodies that collide, land or touch someone are hurt along with everyone they touch. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || THROWN.isEmpty()) {
            return;
        }
        // Entries are copied first because THROWN is changed while looping.
        for (var entry : new ArrayList<>(THROWN.entrySet())) {
            LivingEntity body = entry.getKey();
            Thrown thrown = entry.getValue();
            int ticks = ++thrown.age()[0];
            // A body that died, left the thrower's level or passed FLIGHT is dropped without
            // damage; with FLIGHT at 60, that happens on the 61st tick.
            if (!body.m_6084_() || ticks > FLIGHT || body.m_9236_() != thrown.user().m_9236_()) {
                THROWN.remove(body);
                continue;
            }
            // Ticks 1 and 2 are skipped, so contact is only tested from the third tick on.
            if (ticks < 3) {
                continue;
            }
            // Anyone within 0.3 blocks of the body's box, other than the body and the thrower,
            // whom the thrower may fight counts as hit.
            var hit = body.m_9236_().m_6443_(LivingEntity.class, body.m_20191_().m_82400_(0.3),
                    target -> target != body && target != thrown.user()
                            && AkumaAim.mayFight(thrown.user(), target, thrown.core()));
            if (body.f_19863_ || body.f_19862_ || body.m_20096_() || !hit.isEmpty()) {
                // The entry is removed before any damage, so a landing is handled once; the body
                // and each caught entity take the same scaled 6 damage.
                THROWN.remove(body);
                SizeRule.hurt(thrown.user(), thrown.core(), body, TechniqueSource.of(thrown.user(), thrown.core()),
                        AkumaAbilityHelper.scaledDamage(6.0F));
                for (LivingEntity caught : hit) {
                    SizeRule.hurt(thrown.user(), thrown.core(), caught, TechniqueSource.of(thrown.user(),
                            thrown.core()), AkumaAbilityHelper.scaledDamage(6.0F));
                }
                body.m_9236_().m_5594_(null, body.m_20183_(), SoundEvents.f_12390_,
                        SoundSource.PLAYERS, 1.4F, 0.7F);
            }
        }
    }
}
