/*
 * Forge event handlers for the Raki fruit, all static on the mod event bus. Each player tick on
 * the server syncs luck. Attacks are checked at HIGHEST priority: a pending forced miss on the
 * attacker cancels the attack, and otherwise a luck holder may dodge and pay luck for it. Hurt
 * events at HIGH priority double a blow when Stroke of Luck waits as CRITICAL, except while
 * RakiHelper is dealing mishap damage. Drops at LOW priority roll the loot table again when the
 * stroke waits as LOOT. The STROKE_OF_LUCK effect is removed each time a stroke fires, so one
 * stroke pays out once.
 */
package com.garrezo.inomissing.abilities.rakiraki;

import com.garrezo.inomissing.abilities.hebihebianaconda.SnakeDanceAbility;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Event hooks of the Raki fruit: luck sync, forced misses, luck dodges and the Stroke of Luck bonuses.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class RakiEvents {

        /**
         * Static handlers only, so the class is never instantiated.
         */
        private RakiEvents() {
        }

        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
                // Runs once per tick, in the END phase, and only when m_5776_ is false for the
                // player's level.
                if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
                        return;
                }

                InsolentLuckAbility.syncLuck(event.player);
        }

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onAttack(LivingAttackEvent event) {
                LivingEntity entity = event.getEntity();
                // A ServerLevel is needed for the sounds and particles below.
                if (!(entity.m_9236_() instanceof ServerLevel level)) {
                        return;
                }

                DamageSource source = event.getSource();

                // The attacker's pending miss is checked first, and self-damage is excluded by
                // attacker != entity. missesNow clears the marker even when it has expired. For
                // example, a miss marked until 1100 cancels an attack at 1050, while at 1200 it is
                // only cleared and the hit lands.
                if (source.m_7639_() instanceof LivingEntity attacker
                                && attacker != entity
                                && RakiHelper.missesNow(attacker)) {
                        // Cancelling here and returning keeps a forced miss from also spending the
                        // victim's luck on a dodge.
                        event.setCanceled(true);
                        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12315_, SoundSource.PLAYERS, 1F, 1F);
                        level.m_8767_(ParticleTypes.f_123762_, entity.m_20185_(), entity.m_20227_(0.6D),
                                        entity.m_20189_(), 4, 0.2D, 0.2D, 0.2D, 0.0D);
                        return;
                }

                InsolentLuckAbility luck = RakiHelper.luck(entity);
                // A dodge needs the passive, luck above zero, SnakeDanceAbility.slips to accept
                // this source, and the passive to be usable right now.
                if (luck == null || luck.getValue() <= 0F || !SnakeDanceAbility.slips(entity, source)
                                || !luck.canUse(entity).isSuccess()) {
                        return;
                }

                // The random float is compared with dodgeChance. With a chance of 0.25, a roll of
                // 0.1 dodges and a roll of 0.3 returns here.
                if (entity.m_217043_().m_188501_() >= luck.dodgeChance()) {
                        return;
                }

                event.setCanceled(true);
                // Each successful dodge costs 10 luck, so repeated dodges drain the pool until the
                // luck check above fails.
                luck.add(entity, -10F);
                RakiHelper.glints(level, entity.m_20185_(), entity.m_20227_(0.6D), entity.m_20189_(), 12);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144052_, SoundSource.PLAYERS, 1F, 1.6F);
        }

        /** Stroke of Luck's critical burst: doubles the holder's next blow that is not a mishap. */
        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onHurt(LivingHurtEvent event) {
                // The attacker must be a living entity off the client side. Damage dealt inside
                // RakiHelper's mishap hurt is skipped through dealingMishap, so a jinx cannot
                // spend the holder's critical.
                if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker.m_9236_().m_5776_()
                                || RakiHelper.dealingMishap
                                || StrokeOfLuckAbility.waiting(attacker) != StrokeOfLuckAbility.Stroke.CRITICAL) {
                        return;
                }

                // For example, 6 damage becomes 12. Running at HIGH priority lets handlers of
                // lower priority see the doubled amount.
                event.setAmount(event.getAmount() * 2F);
                // Removing the effect uses up the stroke, so only this one blow is doubled.
                attacker.m_21195_(MissingEffects.STROKE_OF_LUCK.get());

                LivingEntity victim = event.getEntity();
                if (victim.m_9236_() instanceof ServerLevel level) {
                        level.m_8767_(ParticleTypes.f_123797_, victim.m_20185_(), victim.m_20227_(0.6D),
                                        victim.m_20189_(), 14, 0.3D, 0.4D, 0.3D, 0.2D);
                        level.m_5594_(null, victim.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1F, 1F);
                }
        }

        /**
         * Stroke of Luck's loot: when the holder kills a non-player, the victim's loot table is rolled again and the
         * extra items (devil fruits excluded) are added to the drops.
         */
        @SubscribeEvent(priority = EventPriority.LOW)
        public static void onDrops(LivingDropsEvent event) {
                LivingEntity victim = event.getEntity();
                // Player victims and kills without a living killer are skipped, and a ServerLevel
                // is required for the loot roll.
                if (victim instanceof Player
                                || !(event.getSource().m_7639_() instanceof LivingEntity killer)
                                || !(victim.m_9236_() instanceof ServerLevel level)) {
                        return;
                }

                if (StrokeOfLuckAbility.waiting(killer) != StrokeOfLuckAbility.Stroke.LOOT) {
                        return;
                }

                // The stroke is used up before the roll, so it is spent even when the roll yields
                // nothing.
                killer.m_21195_(MissingEffects.STROKE_OF_LUCK.get());

                DamageSource source = event.getSource();
                // Rebuilds the loot context of this kill: the victim, its position, the damage
                // source, and the optional causing and direct entities.
                LootParams.Builder params = new LootParams.Builder(level)
                                .m_287286_(LootContextParams.f_81455_, victim)
                                .m_287286_(LootContextParams.f_81460_, victim.m_20182_())
                                .m_287286_(LootContextParams.f_81457_, source)
                                .m_287289_(LootContextParams.f_81458_, source.m_7639_())
                                .m_287289_(LootContextParams.f_81459_, source.m_7640_());

                // A player killer also supplies the player parameter and the value from m_36336_
                // to the roll.
                if (killer instanceof Player player) {
                        params = params.m_287286_(LootContextParams.f_81456_, player)
                                        .m_287239_(player.m_36336_());
                }

                // Looks up the victim's own loot table through the key from m_5743_.
                LootTable table = level.m_7654_().m_278653_().m_278676_(victim.m_5743_());

                List<ItemEntity> extras = new ArrayList<>();
                for (ItemStack drop : table.m_287195_(params.m_287235_(LootContextParamSets.f_81415_))) {
                        // Empty stacks and devil fruit items are skipped, so Stroke of Luck never
                        // duplicates a fruit.
                        if (drop.m_41619_() || drop.m_41720_() instanceof AkumaNoMiItem) {
                                continue;
                        }

                        ItemEntity item = new ItemEntity(level, victim.m_20185_(), victim.m_20186_(),
                                        victim.m_20189_(), drop);
                        item.m_32060_();
                        extras.add(item);
                }

                // The extra items join the normal drops rather than replacing them.
                event.getDrops().addAll(extras);
                RakiHelper.glints(level, victim.m_20185_(), victim.m_20227_(0.5F), victim.m_20189_(), 10);
        }
}
