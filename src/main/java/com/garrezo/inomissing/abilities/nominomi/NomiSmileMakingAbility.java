/*
 * Defines a gesture-cast ability that charges for CAST_TICKS and then turns a Zoan lineage sample
 * and an apple from a player's inventory into a SMILE item. The can-use check ready gates the
 * start on knowledge stage and materials. The charge tick handler working only draws particles.
 * cast calls make and picks a long or short cooldown from its result. make is public and static,
 * so it can run without the ability, and it repeats the material checks itself.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.smile.Smiles;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.items.LineageSampleItem;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Turns a Lineage Factor Sample of a Zoan and an apple from the user's inventory into a SMILE
 * of that Zoan. Both are used up, and every SMILE made teaches Nomi about that Zoan.
 */
public class NomiSmileMakingAbility extends GestureCastAbility {

    /** Length of the cast, in ticks. */
    public static final int CAST_TICKS = 60;
    /** Charge ticks between which the sample's mist is drawn, and the tick of the final burst. */
    private static final int INJECT_FROM = 14;
    /**
     * Mist puffs fall on charge ticks 14, 18, ..., 38, which is seven puffs, because working only
     * fires when (tick - 14) is a multiple of 4.
     */
    private static final int INJECT_TO = 38;
    /**
     * 60 - 4 = 56, later than INJECT_TO, so the burst tick never overlaps the mist ticks.
     */
    private static final int TURNS = CAST_TICKS - 4;

    /**
     * In ticks, like the 10f short cooldown used on failure: 2400 ticks is two minutes at twenty
     * ticks a second.
     */
    private static final float COOLDOWN = 2400f;

    public static final RegistryObject<AbilityCore<NomiSmileMakingAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nomi_smile_making",
            "SMILE Making",
            (abilityId, abilityName) -> {
                // The percentages are description text only; nothing in this class applies them.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("From 100 knowledge, the user turns a Lineage "
                                + "Factor Sample and an apple into a SMILE of its Zoan. A SMILE is either "
                                + "a perfect copy of the Zoan in another colour or a failure that locks its eater in a strange"
                                + " body. A perfect copy comes out "
                                + "50%"
                                + " of the time for a wooden box Zoan, "
                                + "35%"
                                + " for an iron box one and "
                                + "15%"
                                + " for a golden box one.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, NomiSmileMakingAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST_TICKS), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_smile_making.png"))
                        .build("inomissing");
            });

    public NomiSmileMakingAbility(AbilityCore<NomiSmileMakingAbility> core) {
        // CAST_TICKS is passed both as the gesture length and as the charge length, so the
        // tooltip, the tick thresholds in working and the cast share one timeline.
        super(core, MissingAnimations.NOMI_SMILE_MAKING, CAST_TICKS, (float) CAST_TICKS);

        // working runs on each charge tick and reads the current charge time to decide what to
        // draw.
        this.castComponent.addTickEvent(this::working);

        this.addComponents(this.animationComponent, this.castComponent);
        // ready runs before the cast is allowed to start.
        this.addCanUseCheck(NomiSmileMakingAbility::ready);
    }

    /** On the server, before the cast: needs the second knowledge stage, a Zoan sample and an apple. */
    private static Result ready(LivingEntity entity, IAbility ability) {
        // The check passes on the client side and while the cast is already charging, so materials
        // are judged when the cast begins. cast checks them again through make.
        if (entity.m_9236_().m_5776_() || ((NomiSmileMakingAbility) ability).castComponent.isCharging())
            return Result.success();
        // Below the second knowledge stage the cast is refused with NOT_YET before the inventory
        // is scanned.
        if (NomiHelper.stage(entity) < 2)
            return Result.fail(NomiHelper.NOT_YET);
        // apple returns -1 when no apple is found, so both a matching sample and any apple slot
        // are required.
        return sample(entity).isPresent() && apple(entity) >= 0 ? Result.success() : Result.fail(NomiHelper.NO_SAMPLE);
    }

    /**
     * The wind-up: every fourth tick from {@link #INJECT_FROM} to {@link #INJECT_TO} a mist in the
     * sample's Zoan colour, then a burst at {@link #TURNS}.
     */
    private void working(LivingEntity entity, IAbility ability) {
        // Particles are spawned from the server only.
        if (entity.m_9236_().m_5776_()) return;
        // The float charge time is rounded so it can match the integer thresholds; for example,
        // 13.6 becomes 14, the first mist tick.
        int tick = Math.round(this.castComponent.getChargeTime());
        Vec3 at = NomiParticles.before(entity, 0.45);
        // The mist colour comes from the current sample's Zoan. It falls back to BLOOD if no
        // sample is left or its Zoan id is absent.
        if (tick >= INJECT_FROM && tick <= INJECT_TO && (tick - INJECT_FROM) % 4 == 0)
            NomiParticles.dust(entity, at, sample(entity).flatMap(LineageSampleItem::zoan)
                    .map(NomiHelper::zoanColour).orElse(NomiSyringeAbility.BLOOD), 0.8f, 1, 0.02, 0.02);
        else if (tick == TURNS) {
            // And now the form itself
            NomiParticles.glint(entity, INSTANCE.get(), at, 0xFFFFFF, 0.7f);
            // The burst uses fixed colours, whatever Zoan is sampled.
            NomiParticles.ring(entity, INSTANCE.get(), at, 0xA0203C, 1.4f, 4);
            NomiParticles.dust(entity, at, 0xA0203C, 0.8f, 4, 0.15, 0.0);
            NomiParticles.dust(entity, at, 0xF2A050, 0.8f, 4, 0.15, 0.0);
        }
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Only the server makes the item and starts cooldowns.
        if (entity.m_9236_().m_5776_())
            return;

        // On failure the user gets NO_SAMPLE and a ten-tick cooldown, so they can retry almost at
        // once. This message appears even when the materials were present but Smiles.make returned
        // an empty stack.
        if(make(entity).isEmpty()) {
            NomiHelper.tell(entity, NomiHelper.NO_SAMPLE, true);
            this.cooldownComponent.startCooldown(entity, 10f);
        } else {
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }

    /**
     * Uses up one Zoan sample and one apple from a player's inventory to make a SMILE, gives it to
     * them and returns it; empty when something is missing or no SMILE could be made.
     */
    public static Optional<ItemStack> make(LivingEntity entity) {
        Optional<ItemStack> sample = sample(entity);
        int apple = apple(entity);
        // A non-player passes the instanceof check only when it is a Player, and sample and apple
        // already return empty and -1 for non-players.
        if (sample.isEmpty() || apple < 0 || !(entity instanceof Player player))
            return Optional.empty();
        // Cannot throw here, because sample only returns stacks whose Zoan id is present and
        // passed Smiles::isZoan.
        ResourceLocation zoan = LineageSampleItem.zoan(sample.get()).orElseThrow();

        // If no SMILE comes out, the method returns before anything is consumed.
        ItemStack made = Smiles.make(zoan, entity.m_217043_());
        if (made.m_41619_())
            return Optional.empty();

        // Both are used up whatever SMILE came out
        sample.get().m_41774_(1);
        // The apple slot was found earlier in this same call, and nothing between the scan and
        // this line moves inventory items.
        player.m_150109_().m_8020_(apple).m_41774_(1);
        // A copy is handed over so the returned stack stays separate from the one placed in the
        // inventory.
        NomiSyringeAbility.give(entity, made.m_41777_());

        NomiKnowledgeAbility knowledge = NomiHelper.knowledge(entity);
        // Without a knowledge ability nothing is learned and the message reports zero gained.
        float gained = knowledge == null ? 0f : knowledge.learn(entity,
                NomiKnowledgeAbility.Study.SMILE, zoan);
        // If the Zoan id names no registered item, the message falls back to the raw id text.
        var item = ForgeRegistries.ITEMS.getValue(zoan);
        NomiHelper.tell(entity, Component.m_237110_(NomiHelper.SMILE_MADE,
                        item == null ? Component.m_237113_(zoan.toString()) : item.m_41466_(), NomiHelper.whole(gained))
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11772_,
                SoundSource.PLAYERS, 1f, 1.2f);
        return Optional.of(made);
    }


    /**
     * Scans the inventory from slot 0 and returns the first stack whose sample holds an id that
     * Smiles::isZoan accepts. This is the stack itself, not a copy.
     */
    private static Optional<ItemStack> sample(LivingEntity entity) {
        if (entity instanceof Player player)
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack it = player.m_150109_().m_8020_(slot);
                if (LineageSampleItem.zoan(it).filter(Smiles::isZoan).isPresent())
                    return Optional.of(it);
            }
        return Optional.empty();
    }

    /** Slot of the first apple in the inventory, or {@code -1}. */
    private static int apple(LivingEntity entity) {
        // Also scans from slot 0, so with apples in slots 3 and 10 it returns 3.
        if (entity instanceof Player player)
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++)
                if (player.m_150109_().m_8020_(slot).m_150930_(Items.f_42410_))
                    return slot;
        return -1;
    }
}
