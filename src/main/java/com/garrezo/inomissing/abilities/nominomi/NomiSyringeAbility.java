/*
 * Defines a short gesture-cast ability that, on the server, picks a creature in the user's line of
 * sight within reach, falling back to the living parent of a part entity. prick then decides what
 * the blood yields. It checks refusals first and then branches three ways: a sample of a Zoan
 * form, a species study of a plain animal, or a Lineage Factor Sample of graftable traits. Each
 * success plays pricked effects and reports through NomiHelper.tell. prick's boolean picks the
 * long or short cooldown in cast. give and BLOOD have package visibility and are also used by the
 * SMILE making ability.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.akumalib.api.smile.Smiles;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.SatelliteEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.LineageSampleItem;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

/**
 * Syringe: pricks a creature within reach and takes its blood without hurting it. A Zoan user in
 * a Zoan form, or a creature with graftable traits, gives a Lineage Factor Sample holding all it
 * carries; an animal's blood teaches Nomi about its species.
 */
public class NomiSyringeAbility extends GestureCastAbility {

    /** Reach, in blocks. */
    public static final float REACH = 3f;

    /**
     * 10 × 20 = 200 ticks, ten seconds at twenty ticks a second.
     */
    private static final float COOLDOWN = 10f * 20f;
    /** Length of the gesture before the prick. */
    private static final int POSE_TICKS = 14;
    /**
     * 14 - 8 = 6, so the prick happens on charge tick 6 of a 14-tick gesture. This is also the
     * charge shown in the tooltip.
     */
    public static final int KEY_TICK = POSE_TICKS - 8;

    public static final RegistryObject<AbilityCore<NomiSyringeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nomi_syringe",
            "Syringe",
            (abilityId, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user pricks a creature within reach, without hurting it, and takes its blood. "
                                + "The blood of a Zoan user in a Zoan form (hybrid or full) or of a creature with a graftable "
                                + "trait gives a Lineage Factor Sample holding all it carries, and an animal's teaches them about "
                                + "its kind. A player lets them only where PvP is on, or when they are allies.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, NomiSyringeAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK), RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_syringe.png"))
                        .build("inomissing");
            });

    public NomiSyringeAbility(AbilityCore<NomiSyringeAbility> core) {
        // POSE_TICKS sets the gesture length and KEY_TICK the charge length at which cast runs.
        super(core, MissingAnimations.NOMI_SYRINGE, POSE_TICKS, (float) KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // firstInSight is tried first. Multipart creatures whose hit parts are not themselves
        // LivingEntity are then found through their parent.
        LivingEntity target = AkumaTargeting.firstInSight(entity, REACH);
        if (target == null)
            target = bodyOfPart(entity);
        // Short cooldown on a miss
        this.cooldownComponent.startCooldown(entity, prick(entity, target) ? COOLDOWN : 10f);
    }

    /**
     * The living body behind a part entity on the user's line of sight within reach, or
     * {@code null} when there is none.
     */
    @Nullable
    public static LivingEntity bodyOfPart(LivingEntity entity) {
        // The ray starts at the eye and runs along the view vector for AkumaSize.reachOf, which
        // can differ from REACH. The search box is the user's box stretched along the ray and
        // inflated by one block. Only PartEntity hits count.
        Vec3 eye = entity.m_146892_();
        double reach = AkumaSize.reachOf(entity, INSTANCE.get(), REACH);
        // The end point is eye + look × reach; with a reach of 3 it lies three blocks ahead of the
        // eye.
        Vec3 end = eye.m_82549_(entity.m_20252_(1f).m_82490_(reach));
        EntityHitResult part = ProjectileUtil.m_37304_(entity.m_9236_(), entity, eye, end,
                entity.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1), PartEntity.class::isInstance);
        // The result is null unless a part was hit and its parent is a LivingEntity.
        return part != null && part.m_82443_() instanceof PartEntity pe && pe.getParent() instanceof LivingEntity body ? body : null;
    }

    /**
     * Takes the creature's blood: a Lineage Factor Sample when it carried anything graftable,
     * species knowledge from an animal's, refusal otherwise. The outcome is told to the user.
     *
     * @return whether the blood was taken at all (animal study counts) - the ability's cooldown reads it
     */
    public static boolean prick(LivingEntity entity, @Nullable LivingEntity target) {
        // A null target or a SatelliteEntity gives NOTHING_IN_REACH. In both cases false is
        // returned, so cast uses the short cooldown.
        if (target == null || target instanceof SatelliteEntity) {
            NomiHelper.tell(entity, NomiHelper.NOTHING_IN_REACH, true);
            return false;
        }
        // A non-null refusal component is sent as the reason, and nothing is taken.
        Component pushback = NomiHelper.refusal(entity, target);
        if (pushback != null) {
            NomiHelper.tell(entity, pushback, true);
            return false;
        }

        NomiKnowledgeAbility knowledge = NomiHelper.knowledge(entity);

        // atFull needs both a Zoan id from Smiles.sample and the target currently being in that
        // Zoan's form.
        Optional<ResourceLocation> actingZoan = Smiles.sample(target);
        boolean atFull = actingZoan.isPresent() && NomiHelper.inZoanForm(target, actingZoan.get());
        // Copied into an ArrayList because Stream.toList returns an unmodifiable list, and the
        // vanilla lineages are appended next.
        List<ResourceLocation> graftable = new ArrayList<>(AkumaTraits.sources(target).stream().map(AkumaTraits.Trait::id).toList());
        graftable.addAll(VanillaLineages.borrowed(target));
        // A Zoan user outside their form who still carries graftable traits skips this refusal and
        // gets a traits sample below.
        if (actingZoan.isPresent() && !atFull && graftable.isEmpty()) {
            // A Zoan user outside their Zoan form gives no sample
            NomiHelper.tell(entity, NomiHelper.NOT_IN_FORM, true);
            return false;
        }
        // Here there is neither a form nor a trait. A target with any devil fruit, a non-animal,
        // or an entity type missing from the registry is refused with NO_ZOAN.
        if (!atFull && graftable.isEmpty()) {
            // Nothing to sample: only an animal without a devil fruit is worth studying
            boolean half = DevilFruitCapability.get(target)
                    .map(IDevilFruit::hasAnyDevilFruit).orElse(false);
            ResourceLocation kind = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
            if (half || !NomiHelper.isAnimal(target) || kind == null) {
                NomiHelper.tell(entity, NomiHelper.NO_ZOAN, true);
                return false;
            }
            // Checked before learn, so the message tells whether this species was already known
            // before this study.
            boolean again = knowledge != null
                    && knowledge.knows(NomiKnowledgeAbility.Study.SPECIES, kind);
            float gained = knowledge == null ? 0f
                    : knowledge.learn(entity, NomiKnowledgeAbility.Study.SPECIES, kind);
            NomiHelper.tell(entity, Component.m_237110_(again
                            ? NomiHelper.STUDIED_AGAIN : NomiHelper.STUDIED, NomiHelper.whole(gained))
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            // A species study still counts as taking blood, so the full cooldown follows.
            pricked(entity, target, BLOOD);
            return true;
        }

        // The race may be null when the target has no stats capability or no race.
        Race auraKind = EntityStatsCapability.get(target).flatMap(IEntityStats::getRace).orElse(null);
        // The Zoan id goes into the sample only when atFull. graftable can be empty in that case.
        ItemStack sample = LineageSampleItem.of(MissingItems.LINEAGE_FACTOR_SAMPLE.get(),
                target.m_6095_(), auraKind, atFull ? actingZoan.get() : null, graftable);
        give(entity, sample);

        // A Zoan form teaches its fruit; otherwise an animal teaches its species
        float gained = 0f;
        // A Zoan form teaches its Zoan only; no species is learned in this branch, even from an
        // animal.
        if (atFull) {
            gained = knowledge == null ? 0f : knowledge.learn(entity,
                    NomiKnowledgeAbility.Study.ZOAN, actingZoan.get());
            var zoanItem = ForgeRegistries.ITEMS.getValue(actingZoan.get());
            NomiHelper.tell(entity, Component.m_237110_(NomiHelper.SAMPLED,
                            zoanItem == null ? Component.m_237113_(actingZoan.get().toString()) : zoanItem.m_41466_(),
                            NomiHelper.whole(gained))
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            pricked(entity, target, NomiHelper.zoanColour(actingZoan.get()));
            return true;
        }

        // Traits branch: the species is learned only for an animal with a registered type.
        // Otherwise gained stays 0 in the message, which also shows how many traits were sampled.
        ResourceLocation kind = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
        boolean animal = NomiHelper.isAnimal(target) && kind != null;
        if (knowledge != null && animal)
            gained = knowledge.learn(entity, NomiKnowledgeAbility.Study.SPECIES, kind);
        NomiHelper.tell(entity, Component.m_237110_(NomiHelper.TRAITS_SAMPLED,
                        target.m_6095_().m_20676_(), graftable.size(), NomiHelper.whole(gained))
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        pricked(entity, target, BLOOD);
        return true;
    }

    /**
     * The default shade for pricked, and the fallback mist colour in SMILE making.
     */
    static final int BLOOD = 0xB01A28;

    /** A sound and particles at the pricked creature, in the given colour. */
    private static void pricked(LivingEntity entity, LivingEntity target, int shade) {
        // The sound plays at the target's position, not the user's.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11770_, SoundSource.PLAYERS, 0.8f, 1.6f);
        // Effects sit at 0.6 of the target's height above its feet; for a target 1.8 blocks tall
        // that is 1.08 blocks up.
        Vec3 wrist = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0);
        NomiParticles.glint(entity, INSTANCE.get(), wrist, shade, 0.45f);
        NomiParticles.dust(entity, wrist, shade, 0.7f, 3, 0.05, 0.0);
    }

    /**
     * A player gets the stack added to their inventory, and it is dropped only if the add fails.
     * Any other entity drops the stack into the world.
     */
    static void give(LivingEntity entity, ItemStack stack) {
        if (entity instanceof Player player) {
            if (!player.m_150109_().m_36054_(stack))
                player.m_36176_(stack, false);
        } else {
            entity.m_19983_(stack);
        }
    }
}
