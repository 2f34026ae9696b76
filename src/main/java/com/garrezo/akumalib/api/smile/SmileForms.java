package com.garrezo.akumalib.api.smile;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import com.garrezo.akumalib.api.morph.ExternalMorphs;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** The SMILE form of each Zoan, and keeping an eater of a failed SMILE in it. */
public final class SmileForms {
    private static final Map<ResourceLocation, SmileForm> FORMS = new HashMap<>();

    private SmileForms() {
    }

    /** Declares the form a failed SMILE of the Zoan leaves. */
    public static void declare(ResourceLocation zoan, SmileForm form) {
        // One form per Zoan; declaring again replaces the earlier form.
        FORMS.put(zoan, form);
    }

    @Nullable
    public static SmileForm of(ResourceLocation zoan) {
        return FORMS.get(zoan);
    }

    /** The form the entity is locked in: that of its failed SMILE; null for everyone else. */
    @Nullable
    public static SmileForm current(@Nullable LivingEntity entity) {
        if (entity == null) {
            return null;
        }
        Optional<SmileData> smile = Smiles.of(entity);
        // No SMILE, or a perfect one, means no form. A Zoan with no declared form also gives null.
        if (smile.isEmpty() || smile.get().success()) {
            return null;
        }
        return FORMS.get(smile.get().zoan());
    }

    private static UUID statId(SmileForm form, int index) {
        // A name-based UUID from the form id and the index, so each refresh finds the same
        // modifier again.
        return UUID.nameUUIDFromBytes(("akumalib:smile/" + form.id() + "/" + index).getBytes(StandardCharsets.UTF_8));
    }

    /** Puts the player's form on again: its morph, its techniques and its stats. */
    public static void refresh(Player player) {
        SmileForm form = current(player);
        // Acts only when the level's m_5776_ check is false, the same check that guards eating in
        // SmileItem.
        if (form == null || player.m_9236_().m_5776_()) {
            return;
        }
        // The morph is skipped while it is not registered.
        if (form.morph().isPresent()) {
            ExternalMorphs.set(player, form.morph().get(), true);
        }
        AbilityCapability.get(player).ifPresent(data -> {
            for (AbilityCore<?> core : form.abilities()) {
                // Only missing techniques are unlocked, and those already held are left alone.
                if (!data.hasUnlockedAbility(core)) {
                    data.addUnlockedAbility(core);
                }
            }
        });
        List<SmileForm.Stat> stats = form.stats();
        for (int i = 0; i < stats.size(); i++) {
            SmileForm.Stat stat = stats.get(i);
            AttributeInstance instance = player.m_21051_(stat.attribute().get());
            if (instance == null) {
                continue;
            }
            UUID id = statId(form, i);
            // Removed before it is added, so repeated refreshes leave one modifier per stat.
            instance.m_22120_(id);
            instance.m_22118_(new AttributeModifier(id, "SMILE form", stat.amount(), stat.operation()));
        }
    }
}
