/*
 * A ListAdapter that binds OnboardingData items into the dark onboarding feature row. DIFF
 * compares old and new lists, so only changed rows rebind. Each row takes its title and
 * description from string resources, gets its picture, and has its arrow icon hidden.
 */
package com.server.auditor.ssh.client.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OnboardingDarkFeatureItemBinding
import onboarding.OnboardingData
import theme.ThemeAttributes

/**
 * The rows of the premium features list: each feature's picture, title and description.
 */
class FeaturesAdapter : ListAdapter<OnboardingData, FeaturesAdapter.FeatureViewHolder>(DIFF) {

    class FeatureViewHolder(val binding: OnboardingDarkFeatureItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder =
        FeatureViewHolder(
            OnboardingDarkFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        val context = binding.root.context
        binding.onboardingTitle.text = context.getString(item.title)
        binding.onboardingDescription.text = context.getString(item.description)
        // As on the onboarding screen, a theme attribute is resolved to the theme's picture.
        val imageResId = if (item.isAttrImage) {
            // When isAttrImage is set, imageResId is a theme attribute, resolved here against the
            // row's context to the drawable the theme gives.
            ThemeAttributes.resolveResourceId(context, item.imageResId)
        } else {
            item.imageResId
        }
        binding.onboardingImage.setActualImageResource(imageResId)
        /**
         * Hidden on every bind, so a recycled holder never shows it.
         */
        binding.rightArrowIcon.visibility = View.GONE
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<OnboardingData>() {
            // Two items count as the same feature when both plan source and description match.
            // Contents are compared with equals.
            override fun areItemsTheSame(oldItem: OnboardingData, newItem: OnboardingData) =
                oldItem.planSource == newItem.planSource && oldItem.description == newItem.description

            override fun areContentsTheSame(oldItem: OnboardingData, newItem: OnboardingData) =
                oldItem == newItem
        }
    }
}
